/*
 * Converts VerifyOtpResponse to and from a JSON object with the single key "verifyOtp", whose
 * value is read or written by the VerifyOtp adapter from the Moshi instance. If the key is
 * missing, fromJson uses the defaults-applying constructor; if the key is present, even with a
 * null value, it uses the plain constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class `VerifyOtpResponseJsonAdapter`(moshi: Moshi) : JsonAdapter<VerifyOtpResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verifyOtp")

  private val nullableVerifyOtpAdapter: JsonAdapter<VerifyOtp?> = moshi.adapter(VerifyOtp::class.java,
      emptySet(), "verifyOtp")

  @Volatile
  private var constructorRef: Constructor<VerifyOtpResponse>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerifyOtpResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VerifyOtpResponse {
    var verifyOtp: VerifyOtp? = null
    // Only bit 0 is used: it is cleared when "verifyOtp" is read, so 0xfffffffe means the key was
    // present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          verifyOtp = nullableVerifyOtpAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return VerifyOtpResponse(
        verifyOtp = verifyOtp
      )
    } else {
      // Not every field was read: fall back to the synthetic constructor that applies defaults
      val localConstructor: Constructor<VerifyOtpResponse> = this.constructorRef ?:
          VerifyOtpResponse::class.java.getDeclaredConstructor(VerifyOtp::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          verifyOtp,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyOtpResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when verifyOtp is null, so how that null appears is left to the
    // nested adapter and the writer.
    writer.name("verifyOtp")
    nullableVerifyOtpAdapter.toJson(writer, value_.verifyOtp)
    writer.endObject()
  }
}
