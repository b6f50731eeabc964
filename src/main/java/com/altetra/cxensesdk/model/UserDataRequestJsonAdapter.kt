/*
 * Converts UserDataRequest to and from a JSON object with Moshi. A String adapter handles the
 * required type and id, a nullable List<String> adapter handles groups and identityTypes, and a
 * nullable Boolean adapter handles recent. fromJson records in a bit mask which optional
 * properties appeared. It then calls the primary constructor when all three did, and otherwise a
 * reflective defaults constructor that fills in the absent ones. That constructor is looked up
 * once and cached in a volatile field shared by every call, and toJson writes the five names in a
 * fixed order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDataRequest>() {
    /**
     * The index of each name here is the case number that selectName returns in fromJson, so
     * reordering the names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "id", "groups", "recent", "identityTypes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "groups")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "recent")

    /**
     * Volatile so a constructor cached on one thread is seen by others; two threads racing on the
     * first default-filling read may each do the lookup and store its result.
     */
    @Volatile
    private var constructorRef: Constructor<UserDataRequest>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserDataRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDataRequest {
        var type: String? = null
        var id: String? = null
        var groups: List<String>? = null
        var recent: Boolean? = null
        var identityTypes: List<String>? = null
        // Each optional property that was read clears its bit; set bits select the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for type or id fails at once even though the local variable is
                    // nullable, and a repeated name simply overwrites the earlier value.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                2 -> {
                    groups = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    recent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    identityTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 2, 3 and 4 (4 + 8 + 16 = 28) leaves -29, so this
        // branch runs only when groups, recent and identityTypes were all present, even if present
        // as JSON null.
        if (mask0 == -29) {
            return UserDataRequest(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    groups = groups,
                    recent = recent,
                    identityTypes = identityTypes
                    )
        }
        // The trailing Int and marker parameters belong to the defaults constructor; mask0 tells
        // it which of the last three arguments to replace with their declared defaults, and the
        // marker slot is passed null.
        val localConstructor: Constructor<UserDataRequest> = this.constructorRef
                ?: UserDataRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, List::class.java, Boolean::class.javaObjectType,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                groups,
                recent,
                identityTypes,
                mask0,
                null
                )
    }

    override fun toJson(writer: JsonWriter, value: UserDataRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("groups")
        nullableListOfStringAdapter.toJson(writer, value.groups)
        writer.name("recent")
        nullableBooleanAdapter.toJson(writer, value.recent)
        writer.name("identityTypes")
        nullableListOfStringAdapter.toJson(writer, value.identityTypes)
        writer.endObject()
    }
}
