/*
 * Converts SetupReorderCardResponseData to and from a JSON object keyed "card" and "errors",
 * handing each value to an adapter obtained from Moshi. fromJson reads the keys in any order and
 * skips unknown ones. It clears one mask bit for each known key it sees. If both keys were
 * present, it calls the constructor directly. Otherwise it uses the reflected default-argument
 * constructor and passes the mask, so absent parameters take their declared defaults. toJson
 * writes both keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetupReorderCardResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetupReorderCardResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card",
      "errors")

  private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(),
      "card")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<SetupReorderCardResponseData>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SetupReorderCardResponseData").append(')') }

  override fun fromJson(reader: JsonReader): SetupReorderCardResponseData {
    var card: Card? = null
    var errors: List<NetworkError>? = null
    // Starts as all ones. Bit 0 stands for card and bit 1 for errors, and a cleared bit means that
    // key appeared in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          card = nullableCardAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          // An explicit JSON null still clears this bit, so errors ends up null rather than the
          // empty-list default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared. If only "card" arrives, the mask is 0xfffffffe, and the
    // reflective path below supplies emptyList() for errors.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SetupReorderCardResponseData(
          card = card,
          errors = errors
      )
    }
    // The lookup is cached in the volatile field. Two threads racing here may both perform it, but
    // they store the same constructor.
    val localConstructor: Constructor<SetupReorderCardResponseData> = this.constructorRef ?:
        SetupReorderCardResponseData::class.java.getDeclaredConstructor(Card::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the synthetic constructor which arguments to replace with defaults, and the
    // trailing null fills its marker parameter.
    return localConstructor.newInstance(
        card,
        errors,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetupReorderCardResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card")
    nullableCardAdapter.toJson(writer, value_.card)
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
