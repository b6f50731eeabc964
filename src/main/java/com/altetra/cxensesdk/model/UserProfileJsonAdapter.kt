/*
 * Maps a UserProfile to and from a JSON object whose "item" string and "groups" array are both
 * optional. Each element of "groups" is read by the adapter that Moshi supplies for
 * UserProfileGroup, through the list adapter built in the constructor. Unknown keys are skipped.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("item", "groups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "item")

  private val nullableListOfUserProfileGroupAdapter: JsonAdapter<List<UserProfileGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserProfileGroup::class.java),
      emptySet(), "groups")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserProfile").append(')') }

  override fun fromJson(reader: JsonReader): UserProfile {
    var item: String? = null
    var groups: List<UserProfileGroup>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> item = nullableStringAdapter.fromJson(reader)
        // A missing key and a JSON null both leave groups null, while an empty array gives an
        // empty list, so callers can tell the two cases apart.
        1 -> groups = nullableListOfUserProfileGroupAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked after the loop, so {} yields a UserProfile with both values null.
    return UserProfile(
        item = item,
        groups = groups
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    nullableStringAdapter.toJson(writer, value_.item)
    writer.name("groups")
    nullableListOfUserProfileGroupAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
