/*
 * Converts WidgetRequest to and from JSON with Moshi, handing each field to a sub-adapter that is
 * fetched once from the Moshi instance at construction. Reading collects the six known keys into
 * locals and records in a bit mask which of the defaulted fields were present. It then chooses
 * between the plain constructor and a reflectively found defaults constructor, which it caches.
 * Required fields fail on an explicit null while reading, and on absence after the object closes.
 * Writing emits the six names in declaration order.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetRequest>() {
  /**
   * selectName returns indexes 0 to 5 in this order, and the when branches below depend on them,
   * so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "consent", "context",
      "user", "tag", "prnd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "widgetId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "consent")

  private val nullableWidgetContextAdapter: JsonAdapter<WidgetContext?> =
      moshi.adapter(WidgetContext::class.java, emptySet(), "context")

  private val nullableContentUserAdapter: JsonAdapter<ContentUser?> =
      moshi.adapter(ContentUser::class.java, emptySet(), "user")

  /**
   * Serves both tag and prnd.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  /**
   * Caches the defaults constructor after its first reflective lookup; it is volatile so that a
   * value stored by one thread is seen by others, though two first calls may both do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "WidgetRequest" + ")"

  override fun fromJson(reader: JsonReader): WidgetRequest? {
    var widgetId: String? = null
    var consent: List<String>? = null
    var context: WidgetContext? = null
    var user: ContentUser? = null
    var tag: String? = null
    var prnd: String? = null
    // All 32 bits start set; each defaulted parameter found in the JSON clears its own bit, so any
    // bit still set tells the defaults constructor to use that parameter's declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1; a repeated key is read again and its last value wins.
      when (reader.selectName(options)) {
        0 -> {
          widgetId = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here, while a missing key is caught only after the
          // loop.
          if (widgetId == null) {
            throw Util.unexpectedNull("widgetId", "widgetId", reader)
          }
        }
        1 -> {
          consent = listOfStringAdapter.fromJson(reader)
          if (consent == null) {
            throw Util.unexpectedNull("consent", "consent", reader)
          }
        }
        2 -> {
          context = nullableWidgetContextAdapter.fromJson(reader)
          // Clears bit 2 (0x4), the position of context; an explicit null still clears it, so null
          // is passed instead of the default, which is also null.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          user = nullableContentUserAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          tag = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          prnd = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with context, user, tag and prnd all present, bits 2 to 5 (0x3C) are cleared from
    // -1, leaving 0xffffffc3; widgetId and consent never change their bits, so bits 0 and 1 stay
    // set.
    if (mask == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetRequest(
          widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
          consent = consent ?: throw Util.missingProperty("consent", "consent", reader),
          context = context,
          user = user,
          tag = tag,
          prnd = prnd
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetRequest> = this.constructorRef ?:
          WidgetRequest::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          WidgetContext::class.java, ContentUser::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Stores the found constructor so later calls skip the reflective lookup.
              this.constructorRef = it
          }
      // Arguments follow the declared parameters, then the mask, then null for the marker
      // parameter; missing required fields still throw, as on the direct path.
      return localConstructor.newInstance(
          widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
          consent ?: throw Util.missingProperty("consent", "consent", reader),
          context,
          user,
          tag,
          prnd,
          mask,
          null
      )
    }
  }

  /**
   * Rejects a null value outright; callers that need null output must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: WidgetRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetId")
    // Fields are written in declaration order; null context, user, tag or prnd go to the nullable
    // adapters, and the writer's null handling decides whether they appear.
    stringAdapter.toJson(writer, value.widgetId)
    writer.name("consent")
    listOfStringAdapter.toJson(writer, value.consent)
    writer.name("context")
    nullableWidgetContextAdapter.toJson(writer, value.context)
    writer.name("user")
    nullableContentUserAdapter.toJson(writer, value.user)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("prnd")
    nullableStringAdapter.toJson(writer, value.prnd)
    writer.endObject()
  }
}
