/*
 * Maps UserIdentityMappingRequest to and from a JSON object with the keys "cxid", "type" and "id",
 * where "cxid" feeds altetraId. The two required strings use a non-null String adapter and id uses
 * a nullable one, so only "id" may be null in the JSON. fromJson records in a bit mask whether
 * "id" appeared. If it did, the primary constructor is called; otherwise Kotlin's default-argument
 * constructor is found by reflection, cached in constructorRef and left to supply id's default.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserIdentityMappingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdentityMappingRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cxid", "type", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "altetraId")

    /**
     * This is the same String type as stringAdapter, but it is typed nullable so that a JSON null
     * passes through instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<UserIdentityMappingRequest>? = null

    override fun toString(): String {
        // 48 = a 21-character prefix + a 26-character class name + 1 parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("UserIdentityMappingRequest").append(')')
        }
    }


    override fun fromJson(reader: JsonReader): UserIdentityMappingRequest {
        // Bit 2 (mask 0xfffffffb when cleared) tracks id, the third parameter. Bits 0 and 1 stay
        // set because altetraId and type have no defaults.
        var mask0 = -1
        var altetraId: String? = null
        var type: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "cxid" throws unexpectedNull, naming both the property altetraId and the
                // JSON key.
                0 -> altetraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altetraId", "cxid", reader)
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null counts
                    // as present and skips the default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 2 from -1 gives 0xfffffffb; any other value means "id" never appeared.
        return if (mask0 == 0xfffffffb.toInt()) {
            UserIdentityMappingRequest(
                altetraId = altetraId ?: throw Util.missingProperty("altetraId", "cxid", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id
            )
        } else {
            val localConstructorRef = constructorRef ?:
            UserIdentityMappingRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // The required fields are checked on this branch too, so a missing "cxid" or "type"
            // fails either way; the trailing null is the marker argument.
            localConstructorRef.newInstance(
                altetraId ?: throw Util.missingProperty("altetraId", "cxid", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserIdentityMappingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cxid")
        stringAdapter.toJson(writer, value_.altetraId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        // The "id" name is written even when the value is null.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
