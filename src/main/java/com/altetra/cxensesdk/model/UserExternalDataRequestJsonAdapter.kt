/*
 * Converts UserExternalDataRequest to and from a JSON object with Moshi. Only type is required; id
 * and filter go through a nullable String adapter, so a missing name or a JSON null leaves them
 * null, and the constructor is called directly with all three values. toJson writes type, id and
 * filter in that order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserExternalDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserExternalDataRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "filter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Both String adapters are requested the same way apart from the name argument; only their
     * declared types differ, so the non-null check for type is done by hand in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UserExternalDataRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UserExternalDataRequest {
        var type: String? = null
        var id: String? = null
        var filter: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> filter = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserExternalDataRequest(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id,
                filter = filter
                )
    }

    override fun toJson(writer: JsonWriter, value: UserExternalDataRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        // A null id or filter is passed to the writer as a null value; whether its name then
        // appears in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("filter")
        nullableStringAdapter.toJson(writer, value.filter)
        writer.endObject()
    }
}
