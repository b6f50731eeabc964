/*
 * Converts WidgetContext objects to and from JSON objects with Moshi, handing each field to an
 * adapter built once in the constructor. fromJson gathers values into nullable locals and builds
 * the WidgetContext only after the object closes, so keys may arrive in any order. toJson writes
 * all nine keys in a fixed order. When reading, url, categories, keywords, neighbors and
 * parameters must be present and non-null, while the other four may be missing or null.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetContextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetContext>() {
  /**
   * The position of each name is the index selectName returns, and it matches the when branches in
   * fromJson, so reordering these names would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "referrer",
      "pageclass", "sentiment", "recommending", "categories", "keywords", "neighbors", "parameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referrer")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "recommending")

  private val stringMapAdapter: JsonAdapter<MutableMap<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "categories")

  /**
   * Used for both keywords and neighbors; the "keywords" argument only labels the adapter.
   */
  private val stringListAdapter: JsonAdapter<MutableList<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "keywords")

  private val contextParameterListAdapter: JsonAdapter<MutableList<ContextParameter>> = moshi.adapter(Types.newParameterizedType(List::class.java, ContextParameter::class.java),
      emptySet(), "parameters")

  /**
   * The 35 only sets the builder's starting capacity, not the output.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WidgetContext").append(')') }

  override fun fromJson(reader: JsonReader): WidgetContext {
    // Every local starts null, so after the loop a null optional field means the key was missing
    // or held JSON null.
    var url: String? = null
    var referrer: String? = null
    var pageclass: String? = null
    var sentiment: String? = null
    var recommending: Boolean? = null
    var categories: MutableMap<String, String>? = null
    var keywords: MutableList<String>? = null
    var neighbors: MutableList<String>? = null
    var parameters: MutableList<ContextParameter>? = null
    reader.beginObject()
    // A repeated key overwrites its earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A url that is present but null fails here with unexpectedNull, while a url that is
          // missing fails later with missingProperty.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          referrer = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          pageclass = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          sentiment = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          recommending = nullableBooleanAdapter.fromJson(reader)
        }
        5 -> {
          categories = stringMapAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categories", "categories", reader)
        }
        6 -> {
          keywords = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("keywords", "keywords", reader)
        }
        7 -> {
          neighbors = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("neighbors", "neighbors", reader)
        }
        8 -> {
          parameters = contextParameterListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("parameters", "parameters", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including any nested arrays or objects, so reading
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace before any required-field check runs.
    reader.endObject()
    // Required fields are checked in argument order, so if url and keywords are both missing, only
    // url is reported.
    return WidgetContext(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        referrer = referrer,
        pageclass = pageclass,
        sentiment = sentiment,
        recommending = recommending,
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
        neighbors = neighbors ?: throw Util.missingProperty("neighbors", "neighbors", reader),
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
    )
  }

  /**
   * Writes every key, even when an optional value is null; whether a null value actually appears
   * in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetContext?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("referrer")
    nullableStringAdapter.toJson(writer, value_.referrer)
    writer.name("pageclass")
    nullableStringAdapter.toJson(writer, value_.pageclass)
    writer.name("sentiment")
    nullableStringAdapter.toJson(writer, value_.sentiment)
    writer.name("recommending")
    nullableBooleanAdapter.toJson(writer, value_.recommending)
    writer.name("categories")
    stringMapAdapter.toJson(writer, value_.categories)
    writer.name("keywords")
    stringListAdapter.toJson(writer, value_.keywords)
    writer.name("neighbors")
    stringListAdapter.toJson(writer, value_.neighbors)
    writer.name("parameters")
    contextParameterListAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }
}
