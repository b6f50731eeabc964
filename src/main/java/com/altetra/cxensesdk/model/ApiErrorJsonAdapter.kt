/*
 * Converts ApiError to and from a JSON object with one nullable "error" string, skipping any other
 * names. fromJson records in a bit mask whether "error" appeared. If it did, fromJson calls the
 * primary constructor; if not, it uses a reflected defaults constructor, cached in constructorRef,
 * so ApiError supplies its own value for the missing field.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<ApiError>? = null

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("ApiError").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ApiError {
        var error: String? = null
        // Every bit starts set; clearing bit 0 marks that "error" was read, even when its value
        // was JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is -2 only when bit 0 was cleared: {"error":"bad"} gives -2 and the primary
        // constructor, while {} keeps -1 and takes the branch below.
        if (mask0 == 0xffff_fffe.toInt()) {
            return ApiError(
                error = error
            )
        } else {
            // The constructor taking the String, the mask and the marker is looked up once and
            // stored; the mask it receives tells it which parameters to default.
            val localConstructor = this.constructorRef ?:
            ApiError::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
