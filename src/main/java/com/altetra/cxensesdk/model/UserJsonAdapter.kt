/*
 * Converts User to and from a JSON object with four required keys: "type" and "id" as strings,
 * "profile" as a list of UserProfile, and "identities" as a list of UserIdentity. Lists are
 * converted element by element through the adapters Moshi resolves for those types. No field has a
 * default, so there is no mask or reflective constructor: any missing or null key throws. toJson
 * writes the keys in the same order they are declared in options.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {

    /**
     * This order fixes the indices 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "id", "profile", "identities")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The JSON key is "profile" but the property is profiles; both names appear in the error
     * messages below.
     */
    private val listOfUserProfileAdapter: JsonAdapter<List<UserProfile>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserProfile::class.java),
            emptySet(), "profiles"
        )

    private val listOfUserIdentityAdapter: JsonAdapter<List<UserIdentity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserIdentity::class.java),
            emptySet(), "identities"
        )

    override fun toString(): String {
        // 26 = 21 prefix characters + 4 for "User" + 1 parenthesis.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("User").append(')')
        }
    }


    override fun fromJson(reader: JsonReader): User {
        var type: String? = null
        var id: String? = null
        var profiles: List<UserProfile>? = null
        var identities: List<UserIdentity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> profiles = listOfUserProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profiles", "profile", reader)
                3 -> identities = listOfUserIdentityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identities", "identities", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so when several are absent the error names
        // "type" first.
        return User(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            profiles = profiles ?: throw Util.missingProperty("profiles", "profile", reader),
            identities = identities ?: throw Util.missingProperty("identities", "identities", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        // Null values are refused here; wrap this adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("profile")
        listOfUserProfileAdapter.toJson(writer, value_.profiles)
        writer.name("identities")
        listOfUserIdentityAdapter.toJson(writer, value_.identities)
        writer.endObject()
    }
}
