/*
 * Converts SetupReorderCardResponse to and from a JSON object whose single key "setupReorderCard"
 * holds a SetupReorderCardResponseData, which the nested adapter from Moshi parses. fromJson
 * tracks with a one-bit mask whether that key appeared. If it did, fromJson builds the object
 * directly. If not, it calls the cached, reflected default-argument constructor so that the
 * declared default applies. Unknown keys are skipped, so extra fields in a response do not break
 * parsing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetupReorderCardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetupReorderCardResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("setupReorderCard")

  private val nullableSetupReorderCardResponseDataAdapter:
      JsonAdapter<SetupReorderCardResponseData?> =
      moshi.adapter(SetupReorderCardResponseData::class.java, emptySet(), "setupReorderCard")

  @Volatile
  private var constructorRef: Constructor<SetupReorderCardResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SetupReorderCardResponse").append(')') }

  override fun fromJson(reader: JsonReader): SetupReorderCardResponse {
    var setupReorderCard: SetupReorderCardResponseData? = null
    // Bit 0 records whether "setupReorderCard" was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          setupReorderCard = nullableSetupReorderCardResponseDataAdapter.fromJson(reader)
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
    // If the key is missing, the mask stays -1 (0xffffffff) instead of 0xfffffffe, and the
    // reflective path runs. An explicit null counts as present and is passed through as null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SetupReorderCardResponse(
          setupReorderCard = setupReorderCard
      )
    }
    // The lookup happens once and is then reused from the volatile field.
    val localConstructor: Constructor<SetupReorderCardResponse> = this.constructorRef ?:
        SetupReorderCardResponse::class.java.getDeclaredConstructor(SetupReorderCardResponseData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        setupReorderCard,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetupReorderCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("setupReorderCard")
    // Delegates to the nested adapter, which writes the card and errors object.
    nullableSetupReorderCardResponseDataAdapter.toJson(writer, value_.setupReorderCard)
    writer.endObject()
  }
}
