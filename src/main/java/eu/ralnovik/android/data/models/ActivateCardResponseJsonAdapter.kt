/*
 * Parses and writes ActivateCardResponse as a JSON object whose one field, activateCard, goes
 * through a nullable CardResponse adapter. fromJson records in mask0 whether activateCard was
 * present. It then builds the object either directly or through a reflectively found constructor,
 * which receives the mask and applies the declared null default for a missing field. toJson
 * refuses a null value and otherwise writes the field, null included.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivateCardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateCardResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activateCard")

  private val nullableCardResponseAdapter: JsonAdapter<CardResponse?> =
      moshi.adapter(CardResponse::class.java, emptySet(), "activateCard")

  @Volatile
  private var constructorRef: Constructor<ActivateCardResponse>? = null

  /**
   * Capacity 42 equals the label's length: 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ActivateCardResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivateCardResponse {
    var activateCard: CardResponse? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activateCard = nullableCardResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit marks a property that was read; missing ones get their defaults
    // through the synthetic constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      ActivateCardResponse(
        activateCard = activateCard
      )
    } else {
      // With {} the mask stays -1 and bit 0 stays set, so this constructor gets activateCard as
      // null, and that set bit tells it to use the default.
      val localConstructor: Constructor<ActivateCardResponse> = this.constructorRef ?:
          ActivateCardResponse::class.java.getDeclaredConstructor(CardResponse::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          activateCard,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActivateCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activateCard")
    nullableCardResponseAdapter.toJson(writer, value_.activateCard)
    writer.endObject()
  }
}
