/*
 * Converts ContextParameter to and from a JSON object with the required string members "key" and
 * "value", both handled by the same non-null String adapter. fromJson collects both into nullable
 * locals and skips unknown names. It builds the object through its constructor only after the
 * whole JSON object has been read.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContextParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContextParameter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ContextParameter").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ContextParameter {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for key or value throws unexpectedNull at once; a repeated name
                // overwrites the earlier value.
                0 -> {
                    // key
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
                }
                1 -> {
                    // value
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name never seen throws missingProperty instead, so {"key":"a"} fails on value, while
        // {"key":"a","value":"b"} yields key a and value b.
        return ContextParameter(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContextParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
