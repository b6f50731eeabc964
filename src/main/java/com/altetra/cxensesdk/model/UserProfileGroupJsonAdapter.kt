/*
 * Converts a UserProfileGroup to and from a JSON object with "group", "count" and "weight".
 * fromJson fills nullable local variables as the names arrive, in any order, and only after the
 * object ends checks that count and weight were present. The group may be absent or null. toJson
 * emits the three names in a fixed order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileGroupJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group", "count", "weight")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "group")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "weight")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserProfileGroup").append(')') }

  /**
   * For example, {"count":3,"weight":0.5,"extra":[1]} yields a null group, count 3 and weight 0.5,
   * and "extra" is skipped.
   */
  override fun fromJson(reader: JsonReader): UserProfileGroup {
    var group: String? = null
    var count: Int? = null
    var weight: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> group = nullableStringAdapter.fromJson(reader)
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        2 -> weight = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
            "weight", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProfileGroup(
        group = group,
        count = count ?: throw Util.missingProperty("count", "count", reader),
        weight = weight ?: throw Util.missingProperty("weight", "weight", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserProfileGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    // A null group goes through the null-tolerant string adapter, and unless the writer serializes
    // nulls, the whole pair is left out.
    nullableStringAdapter.toJson(writer, value_.group)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("weight")
    doubleAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }
}
