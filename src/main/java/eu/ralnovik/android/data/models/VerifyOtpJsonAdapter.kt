/*
 * Converts VerifyOtp to and from a JSON object with the keys "challenge", "accessToken",
 * "refreshToken" and "errors". The three strings share one nullable string adapter, and the list
 * uses a list adapter; both come from the Moshi instance. fromJson clears one mask bit for each
 * key it sees. Unless it sees all four, it calls Kotlin's defaults-applying constructor, so an
 * absent string becomes null and an absent errors list becomes empty. toJson writes all four keys
 * in declaration order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class `VerifyOtpJsonAdapter`(moshi: Moshi) : JsonAdapter<VerifyOtp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("challenge", "accessToken",
      "refreshToken", "errors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "challenge")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      NetworkError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<VerifyOtp>? = null

  /**
   * 31 is the exact length of "GeneratedJsonAdapter(VerifyOtp)".
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VerifyOtp").append(')') }

  public override fun fromJson(reader: JsonReader): VerifyOtp {
    var challenge: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var errors: List<NetworkError>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unrecognised key is skipped together with its value, so extra fields in the payload
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          challenge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // Throws on an explicit JSON null, whereas leaving the key out keeps bit 3 set so the
          // default empty list applies.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and 0x8.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Example: a body with only accessToken and errors gives -1 & ~0x2 & ~0x8 = 0xfffffff5, which
    // is not 0xfffffff0, so the constructor below fills challenge and refreshToken with null.
    if (mask0 == 0xfffffff0.toInt()) {
      return VerifyOtp(
        challenge = challenge,
        accessToken = accessToken,
        refreshToken = refreshToken,
        errors = errors as List<NetworkError>
      )
    } else {
      // Not every field was read: fall back to the synthetic constructor that applies defaults
      val localConstructor: Constructor<VerifyOtp> = this.constructorRef ?:
          VerifyOtp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          challenge,
          accessToken,
          refreshToken,
          errors,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyOtp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    nullableStringAdapter.toJson(writer, value_.challenge)
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
