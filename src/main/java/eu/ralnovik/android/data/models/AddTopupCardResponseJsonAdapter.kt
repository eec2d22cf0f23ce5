/*
 * Reads and writes AddTopupCardResponse, whose single optional key, addTopupCard, holds a
 * TopupAccount or null. A one-bit mask records whether the key was seen. If it was, the
 * constructor gets the value that was read. If not, the defaults constructor is invoked by
 * reflection, so the property takes its default of null. That constructor is looked up when first
 * needed and cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddTopupCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddTopupCardResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("addTopupCard")

  private val nullableTopupAccountAdapter: JsonAdapter<TopupAccount?> =
      moshi.adapter(TopupAccount::class.java, emptySet(), "addTopupCard")

  /**
   * Volatile makes a constructor stored by one thread visible to others; two threads that race
   * only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AddTopupCardResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AddTopupCardResponse").append(')') }

  override fun fromJson(reader: JsonReader): AddTopupCardResponse {
    var addTopupCard: TopupAccount? = null

    reader.beginObject()
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still clears the bit, so it takes the direct
          // path.
          addTopupCard = nullableTopupAccountAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, an empty object {} leaves mask at -1, so this test fails and the reflective
    // constructor receives -1, whose bit 0 asks for the default.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AddTopupCardResponse(
          addTopupCard = addTopupCard
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddTopupCardResponse> = this.constructorRef ?:
          AddTopupCardResponse::class.java.getDeclaredConstructor(TopupAccount::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          addTopupCard,
          mask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddTopupCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addTopupCard")
    nullableTopupAccountAdapter.toJson(writer, value_.addTopupCard)
    writer.endObject()
  }
}
