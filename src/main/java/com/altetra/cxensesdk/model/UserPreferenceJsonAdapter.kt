/*
 * Reads and writes a UserPreference as a JSON object with a "categories" string list and a numeric
 * "boost", both required. fromJson scans keys in any order and stores each match in a local
 * variable, then builds the object once the whole JSON object has been consumed. toJson writes
 * both keys in a fixed order through the same two delegate adapters, which come from the Moshi
 * instance passed to the constructor.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserPreferenceJsonAdapter(moshi: Moshi) : JsonAdapter<UserPreference>() {
  /**
   * The positions in this list are the indices that selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories", "boost")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "boost")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserPreference").append(')') }

  override fun fromJson(reader: JsonReader): UserPreference {
    var categories: List<String>? = null
    var boost: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here at once, while an absent key throws later as a missing property,
        // and a repeated key keeps its last value.
        0 -> categories = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "categories", "categories", reader)
        1 -> boost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boost", "boost",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserPreference(
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        boost = boost ?: throw Util.missingProperty("boost", "boost", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserPreference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    listOfStringAdapter.toJson(writer, value_.categories)
    writer.name("boost")
    doubleAdapter.toJson(writer, value_.boost)
    writer.endObject()
  }
}
