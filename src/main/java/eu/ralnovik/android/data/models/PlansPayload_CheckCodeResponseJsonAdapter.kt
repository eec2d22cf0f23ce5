/*
 * Converts a JSON object with a "checkCode" entry to PlansPayload.CheckCodeResponse and back,
 * using Moshi. fromJson reads the entry through a nested CheckCodeResponseData adapter and records
 * in a bit mask whether the entry was seen. It then calls either the plain constructor or, through
 * reflection, the Kotlin default-argument constructor, so that an absent entry takes the
 * parameter's default. toJson writes the single field back under the same name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PlansPayload_CheckCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.CheckCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("checkCode")

  private val nullableCheckCodeResponseDataAdapter:
      JsonAdapter<PlansPayload.CheckCodeResponseData?> =
      moshi.adapter<PlansPayload.CheckCodeResponseData?>(
      PlansPayload.CheckCodeResponseData::class.java, emptySet(), "checkCode")

  @Volatile
  private var constructorRef: Constructor<PlansPayload.CheckCodeResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PlansPayload.CheckCodeResponse)"

  override fun fromJson(reader: JsonReader): PlansPayload.CheckCodeResponse {
    var checkCode: PlansPayload.CheckCodeResponseData? = null
    // Each set bit means "not supplied, use the default". The value -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // checkCode
          checkCode = nullableCheckCodeResponseDataAdapter.fromJson(reader)
          // Clears bit 0, so -1 (0xffffffff) becomes 0xfffffffe. An explicit JSON null also clears
          // it, so null is passed rather than the default.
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
    // The mask equals this value only when checkCode was present, so the ordinary constructor can
    // be used without reflection.
    if (mask0 == 0xfffffffe.toInt()) {
      return PlansPayload.CheckCodeResponse(
          checkCode = checkCode
      )
    }
    val localConstructor: Constructor<PlansPayload.CheckCodeResponse> = this.constructorRef ?:
        PlansPayload.CheckCodeResponse::class.java.getDeclaredConstructor(PlansPayload.CheckCodeResponseData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The trailing null fills the DefaultConstructorMarker slot. Bit 0 of mask0 is still set here,
    // which tells the constructor to apply checkCode's default.
    return localConstructor.newInstance(
        checkCode,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlansPayload.CheckCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkCode")
    nullableCheckCodeResponseDataAdapter.toJson(writer, value_.checkCode)
    writer.endObject()
  }
}
