/*
 * Converts a UserSegmentRequest to and from JSON, where the Kotlin property siteGroups travels
 * under the JSON name "siteGroupIds". Both "identities" and "siteGroupIds" are required. fromJson
 * rejects a JSON null as soon as it is read, but rejects an absent key only after endObject.
 * toJson writes both names in the same order. Identity elements are handled by whatever adapter
 * Moshi supplies for UserIdentity.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserSegmentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserSegmentRequest>() {
  /**
   * Only "siteGroupIds" is matched here, so a key named "siteGroups" falls to the -1 branch and is
   * skipped, and the request then fails as missing siteGroups.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identities", "siteGroupIds")

  private val listOfUserIdentityAdapter: JsonAdapter<List<UserIdentity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserIdentity::class.java),
      emptySet(), "identities")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "siteGroups")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserSegmentRequest").append(')') }

  override fun fromJson(reader: JsonReader): UserSegmentRequest {
    var identities: List<UserIdentity>? = null
    var siteGroups: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> identities = listOfUserIdentityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "identities", "identities", reader)
        // Error messages name both the property and the JSON key, so a null siteGroupIds value
        // reports siteGroups with the JSON name siteGroupIds.
        1 -> siteGroups = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "siteGroups", "siteGroupIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserSegmentRequest(
        identities = identities ?: throw Util.missingProperty("identities", "identities", reader),
        siteGroups = siteGroups ?: throw Util.missingProperty("siteGroups", "siteGroupIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserSegmentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identities")
    listOfUserIdentityAdapter.toJson(writer, value_.identities)
    writer.name("siteGroupIds")
    listOfStringAdapter.toJson(writer, value_.siteGroups)
    writer.endObject()
  }
}
