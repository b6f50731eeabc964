/*
 * Reads and writes UserIdentity as a JSON object with the string fields "type" and "id", using one
 * shared String adapter for both. fromJson collects values by name in any order and skips unknown
 * keys, then requires both fields. toJson writes them in the fixed order type, then id.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdentity>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String {
        // 34 is the exact length: 21 prefix characters, 12 for the type name and 1 for the
        // parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("UserIdentity").append(')')
        }
    }


    override fun fromJson(reader: JsonReader): UserIdentity {
        var type: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while a missing key is
                // caught later by missingProperty, so the two cases give different errors.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key is repeated, the last value wins, because each read overwrites the local.
        return UserIdentity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserIdentity?) {
        // Null values are refused; callers who need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
