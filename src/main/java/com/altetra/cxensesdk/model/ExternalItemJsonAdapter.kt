package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ExternalItem].
 * 
 * JSON Mapping:
 * - "group" -> ExternalItem.group
 * - "item" -> ExternalItem.item
 * 
 * Example:
 * {"group": "products", "item": "prod123"} -> ExternalItem(group="products", item="prod123")
 */
class ExternalItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalItem>() {
    
    /**
     * Defines which JSON field names to read from the stream.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "group",
        "item"
    )
    
    /**
     * Adapter shared by both string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "group")

    /**
     * The capacity 34 is the exact result length: 21 for "GeneratedJsonAdapter(", 12 for
     * "ExternalItem", 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ExternalItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ExternalItem {
        // Handle values
        var group: String? = null
        var item: String? = null
        reader.beginObject()
        // Loop over elements
        while (reader.hasNext()) {
            // Determine what element it is from the options
            when (reader.selectName(options)) {
                // Unknown name
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // "group"
                0 -> group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group", reader)
                // "item"
                1 -> item = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
            }
        }
        // Required fields are checked only after the whole object is read, so keys may come in any
        // order, and a repeated key keeps its last value.
        reader.endObject()
        // Handle missing fields
        val _result = ExternalItem(
            group = group ?: throw Util.missingProperty("group", "group", reader),
            item = item ?: throw Util.missingProperty("item", "item", reader)
        )
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: ExternalItem?) {
        // Null values are written only through nullSafe(), which handles null before this method
        // runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.name("item")
        stringAdapter.toJson(writer, value_.item)
        writer.endObject()
    }
}
