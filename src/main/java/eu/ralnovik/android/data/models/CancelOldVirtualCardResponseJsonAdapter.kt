/*
 * Maps the cancelOldVirtualCard wrapper object to and from JSON, handing the inner object to the
 * CancelOldVirtualCardData adapter obtained from Moshi. fromJson skips unknown keys and notes in
 * mask0 whether the wrapped key appeared. It then builds the result through the plain constructor
 * or a cached defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancelOldVirtualCardResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelOldVirtualCardResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cancelOldVirtualCard")

  /**
   * Obtained from moshi, so it resolves to whatever adapter is registered for
   * CancelOldVirtualCardData.
   */
  private val nullableCancelOldVirtualCardDataAdapter:
      JsonAdapter<CancelOldVirtualCardData?> =
      moshi.adapter(CancelOldVirtualCardData::class.java, emptySet(), "cancelOldVirtualCard")

  @Volatile
  private var constructorRef: Constructor<CancelOldVirtualCardResponse>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CancelOldVirtualCardResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CancelOldVirtualCardResponse {
    var cancelOldVirtualCard: CancelOldVirtualCardData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Parsing the nested object advances the same reader; an explicit null is kept and still
          // clears bit 0.
          cancelOldVirtualCard = nullableCancelOldVirtualCardDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input {"other":1} leaves mask0 at -1, so the else branch runs and
    // cancelOldVirtualCard takes its default of null.
    return if (mask0 == 0xfffffffe.toInt()) {
      CancelOldVirtualCardResponse(
          cancelOldVirtualCard = cancelOldVirtualCard
      )
    } else {
      // The int parameter carries mask0, and the marker slot receives null.
      val localConstructor: Constructor<CancelOldVirtualCardResponse> = this.constructorRef ?:
          CancelOldVirtualCardResponse::class.java.getDeclaredConstructor(
          CancelOldVirtualCardData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          cancelOldVirtualCard,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CancelOldVirtualCardResponse?) {
    // Null input throws here rather than writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cancelOldVirtualCard")
    nullableCancelOldVirtualCardDataAdapter.toJson(writer, value_.cancelOldVirtualCard)
    writer.endObject()
  }
}
