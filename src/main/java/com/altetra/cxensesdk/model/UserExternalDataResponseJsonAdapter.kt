/*
 * Converts between JSON objects holding a single "data" array and UserExternalDataResponse, whose
 * items property holds that list. fromJson reads the field into a local and records in a bit mask
 * whether "data" appeared. It then builds the object either through the primary constructor or
 * through Kotlin's default-argument constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes the one field back and hands each element to the adapter Moshi
 * resolves for UserExternalData.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserExternalDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserExternalDataResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("data")

    /**
     * "items" is the property name that Moshi uses in error messages, while the JSON key is
     * "data".
     */
    private val listOfUserExternalDataAdapter: JsonAdapter<List<UserExternalData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserExternalData::class.java),
            emptySet(), "items"
        )

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; if two threads race
     * to fill it, both look it up and the work is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<UserExternalDataResponse>? = null

    override fun toString(): String {
        // 46 is the exact length: 21 prefix characters, 24 for the type name and 1 for the closing
        // parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("UserExternalDataResponse").append(')')
        }
    }


    override fun fromJson(reader: JsonReader): UserExternalDataResponse {
        // The mask starts at -1 (all bits set), which means every parameter takes its default;
        // reading a field clears that field's bit.
        var mask0 = -1
        var datum0: List<UserExternalData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the default, and a
                    // repeated "data" key overwrites the earlier list.
                    datum0 = listOfUserExternalDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 from -1 leaves 0xfffffffe, so this matches only when "data" was read.
        return if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            UserExternalDataResponse(
                datum0 as List<UserExternalData>
            )
        } else {
            // When "data" is absent, the mask stays -1 and datum0 stays null, so the synthetic
            // constructor (list, mask, marker) fills items from its Kotlin default.
            val localConstructorRef = constructorRef ?:
            UserExternalDataResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            localConstructorRef.newInstance(
                datum0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserExternalDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfUserExternalDataAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
