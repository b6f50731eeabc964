package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [Impression].
 * 
 * JSON Mapping:
 * - "clickUrl" -> Impression.clickUrl (String)
 * - "visibilitySeconds" -> Impression.seconds (Int)
 * 
 * Example:
 * {"clickUrl": "https://click.example/abc123", "visibilitySeconds": 3} 
 *   -> Impression(clickUrl="https://click.example/abc123", seconds=3)
 */
class ImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Impression>() {
    
    /**
     * Defines which JSON field names to read from the stream.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clickUrl",
        "visibilitySeconds"
    )
    
    /**
     * Adapters for each property type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clickUrl")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "seconds")

    /**
     * The capacity 32 is the exact length: 21 for "GeneratedJsonAdapter(", 10 for "Impression", 1
     * for ")".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Impression").append(')')
    }

    override fun fromJson(reader: JsonReader): Impression {
        // Handle values
        var clickUrl: String? = null
        // Held as Int? so a missing "visibilitySeconds" is told apart from 0. An explicit JSON
        // null raises unexpectedNull rather than missingProperty, and errors name both the
        // property and the JSON key.
        var seconds: Int? = null
        reader.beginObject()
        // Loop over elements
        while (reader.hasNext()) {
            // Determine what element it is from the options
            when (reader.selectName(options)) {
                // Unknown name
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped first,
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // "clickUrl"
                0 -> clickUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickUrl", "clickUrl", reader)
                // "visibilitySeconds" -> seconds
                1 -> seconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds", "visibilitySeconds", reader)
            }
        }
        // Missing fields are reported only after the object closes, so key order does not matter.
        reader.endObject()
        // Construct object
        val _result = Impression(
            clickUrl = clickUrl ?: throw Util.missingProperty("clickUrl", "clickUrl", reader),
            seconds = seconds ?: throw Util.missingProperty("seconds", "visibilitySeconds", reader)
        )
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: Impression?) {
        // Null is written only through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickUrl")
        stringAdapter.toJson(writer, value_.clickUrl)
        writer.name("visibilitySeconds")
        intAdapter.toJson(writer, value_.seconds)
        writer.endObject()
    }
}
