/*
 * Converts WidgetVisibilityReport to and from JSON with Moshi. It has a single required field and
 * no defaults, so reading needs no bit mask or reflection. It reads the impressions key, skips
 * every other key and calls the constructor directly. Writing emits only impressions.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetVisibilityReportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetVisibilityReport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("impressions")

  private val listOfImpressionAdapter: JsonAdapter<List<Impression>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Impression::class.java), emptySet(),
      "impressions")

  override fun toString(): String = "GeneratedJsonAdapter(" + "WidgetVisibilityReport" + ")"

  override fun fromJson(reader: JsonReader): WidgetVisibilityReport? {
    var impressions: List<Impression>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Other keys are skipped along with their values; a repeated impressions key keeps the last
      // list.
      when (reader.selectName(options)) {
        0 -> {
          impressions = listOfImpressionAdapter.fromJson(reader)
          // An explicit null is rejected here; a missing key is rejected after the object closes.
          if (impressions == null) {
            throw Util.unexpectedNull("impressions", "impressions", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetVisibilityReport(
        impressions = impressions ?: throw Util.missingProperty("impressions", "impressions",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetVisibilityReport?) {
    // Null input is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("impressions")
    listOfImpressionAdapter.toJson(writer, value.impressions)
    writer.endObject()
  }
}
