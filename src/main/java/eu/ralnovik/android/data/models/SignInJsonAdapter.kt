/*
 * Maps SignIn to and from a JSON object with the keys "accessToken", "refreshToken" and "errors".
 * Both token keys share one nullable string adapter. The errors list uses a non-null adapter, so a
 * JSON null there raises an exception instead of reaching the non-null field. fromJson clears one
 * mask bit per key seen. When all three keys were present it constructs the object directly;
 * otherwise it passes the mask to the reflected default-argument constructor so that absent fields
 * keep their defaults. toJson writes all three keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignInJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignIn>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
      "errors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<SignIn>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("SignIn").append(')') }

  override fun fromJson(reader: JsonReader): SignIn {
    var accessToken: String? = null
    var refreshToken: String? = null
    var errors: List<NetworkError>? = null
    // Bits 0, 1 and 2 stand for accessToken, refreshToken and errors; a cleared bit means the key
    // was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // The null check happens before the mask bit is cleared, so a null errors value never
          // reaches the constructor.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared. If only accessToken is sent, the mask is 0xfffffffe, and
    // the reflective path supplies a null refreshToken and an empty errors list.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SignIn(
          accessToken = accessToken,
          refreshToken = refreshToken,
          errors = errors as List<NetworkError>
      )
    }
    val localConstructor: Constructor<SignIn> = this.constructorRef ?:
        SignIn::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // errors may still be null here. The synthetic constructor replaces it with emptyList()
    // because its mask bit is still set.
    return localConstructor.newInstance(
        accessToken,
        refreshToken,
        errors,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SignIn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("errors")
    // value_.errors is non-null by type, so the non-null list adapter can write it directly.
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
