/*
 * Converts UserExternalData to and from a JSON object with Moshi, where the Kotlin property items
 * travels under the JSON name profile as a list of ExternalItem decoded by a delegate adapter. All
 * three properties are required in both directions: fromJson rejects a JSON null as soon as it is
 * read and a missing name after the object closes, and toJson writes type, id and profile in that
 * order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class UserExternalDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserExternalData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "profile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val listOfExternalItemAdapter: JsonAdapter<List<ExternalItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExternalItem::class.java),
                emptySet(), "items")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserExternalData").append(')')
    }

    override fun fromJson(reader: JsonReader): UserExternalData {
        var type: String? = null
        var id: String? = null
        var items: List<ExternalItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type","type", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                // Errors name both the property items and the JSON key profile, so messages point
                // at the key actually found in the input.
                2 -> items = listOfExternalItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                        "profile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing checks run after endObject, so unknown names are skipped and input order does
        // not matter; the first absent property in type, id, items order is the one reported.
        return UserExternalData(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                items = items ?: throw Util.missingProperty("items", "profile", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: UserExternalData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("profile")
        listOfExternalItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
