/*
 * Converts WidgetResponse to and from JSON with Moshi. All three parameters have defaults, so
 * reading marks each key it sees in a bit mask. It uses the plain constructor only when all three
 * keys appeared. Otherwise it calls a reflectively found defaults constructor, cached on first
 * use. Writing emits items, template and style in that order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "template", "style")

  private val listOfWidgetItemAdapter: JsonAdapter<List<WidgetItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetItem::class.java), emptySet(),
      "items")

  /**
   * Serves both template and style.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "template")

  @Volatile
  private var constructorRef: Constructor<WidgetResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "WidgetResponse" + ")"

  override fun fromJson(reader: JsonReader): WidgetResponse? {
    var items: List<WidgetItem>? = null
    var template: String? = null
    var style: String? = null
    // Starts with all bits set; items, template and style clear bits 0, 1 and 2 respectively.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = listOfWidgetItemAdapter.fromJson(reader)
          // An explicit null for items throws, yet an absent items key falls back to the
          // empty-list default through the mask.
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          template = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: clearing 0x1, 0x2 and 0x4 from -1 gives 0xfffffff8, so this branch runs only when
    // all three keys were read, which means items was set to a non-null list.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetResponse(
          items = items as List<WidgetItem>,
          template = template,
          style = style
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetResponse> = this.constructorRef ?:
          WidgetResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // items may be null here; its bit then stays set, and the defaults constructor substitutes
      // emptyList.
      return localConstructor.newInstance(
          items,
          template,
          style,
          mask,
          null
      )
    }
  }

  /**
   * Null values are refused; wrap the adapter with nullSafe to allow them.
   */
  override fun toJson(writer: JsonWriter, value: WidgetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfWidgetItemAdapter.toJson(writer, value.items)
    writer.name("template")
    nullableStringAdapter.toJson(writer, value.template)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value.style)
    writer.endObject()
  }
}
