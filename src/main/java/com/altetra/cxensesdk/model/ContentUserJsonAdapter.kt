/*
 * Reads and writes ContentUser as a JSON object with "dislikes", "ids" and "likes", delegating the
 * values to Moshi adapters for UserPreference and a string-to-string map. fromJson gathers fields
 * into locals, then creates a ContentUser with its no-argument constructor and overwrites only
 * what the JSON supplied, so absent keys keep the initial values. Unknown names are skipped.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dislikes", "ids", "likes")

    private val nullableUserPreferenceAdapter: JsonAdapter<UserPreference?> =
        moshi.adapter(UserPreference::class.java, emptySet(), "dislikes")

    private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
            String::class.java, String::class.java), emptySet(), "ids")

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ContentUser").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ContentUser {
        var dislikes: UserPreference? = null
        var ids: MutableMap<String, String>? = null
        var likes: UserPreference? = null
        // The Set flags tell an explicit null apart from an absent key: {"likes":null} assigns
        // null, while omitting likes leaves the field as constructed.
        var dislikesSet = false
        var likesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // dislikes
                    dislikes = nullableUserPreferenceAdapter.fromJson(reader)
                    dislikesSet = true
                }
                // ids may be absent, but a JSON null for it throws, because the property is a
                // non-null map.
                1 -> {
                    // ids
                    ids =
                        mutableMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids",
                            "ids", reader)
                }
                2 -> {
                    // likes
                    likes = nullableUserPreferenceAdapter.fromJson(reader)
                    likesSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ContentUser()
        result.dislikes = if (dislikesSet) dislikes else result.dislikes
        // For example, {"ids":{"usi":"u1"}} replaces the constructor's empty map with one holding
        // u1, while likes and dislikes stay null.
        result.ids = ids ?: result.ids
        result.likes = if (likesSet) likes else result.likes
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ContentUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written on every call, and null preferences go through the nullable
        // adapter.
        writer.name("dislikes")
        nullableUserPreferenceAdapter.toJson(writer, value_.dislikes)
        writer.name("ids")
        mutableMapOfStringStringAdapter.toJson(writer, value_.ids)
        writer.name("likes")
        nullableUserPreferenceAdapter.toJson(writer, value_.likes)
        writer.endObject()
    }
}
