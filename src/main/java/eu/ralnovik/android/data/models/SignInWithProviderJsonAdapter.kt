/*
 * Converts SignInWithProvider to and from a JSON object with the keys challenge, accessToken,
 * refreshToken and errors. While reading, fromJson records in a bit mask which keys were present.
 * If all four keys were present, it calls the constructor directly. Otherwise it calls a cached
 * reflective constructor that fills the missing parameters from their defaults. toJson always
 * writes all four keys in a fixed order, using the same two delegate adapters.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [SignInWithProvider].
 */
public class SignInWithProviderJsonAdapter(moshi: Moshi) : JsonAdapter<SignInWithProvider>() {
  /**
   * The capacity of 40 is the exact length of "GeneratedJsonAdapter(SignInWithProvider)": 21
   * characters for the prefix, 18 for the name and 1 for the closing bracket.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SignInWithProvider").append(')')
    }


  /**
   * selectName returns a key's index in this list, so the order here must match the when branches
   * in fromJson (0 challenge to 3 errors).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("challenge", "accessToken",
      "refreshToken", "errors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "challenge")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
      "errors")

  @Volatile
  private var constructorRef: Constructor<SignInWithProvider>? = null

  public override fun fromJson(reader: JsonReader): SignInWithProvider {
    var challenge: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var errors: List<NetworkError>? = null
    // All bits start set. Each key that is read clears its own bit (bit 0 challenge, bit 1
    // accessToken, bit 2 refreshToken, bit 3 errors), and any bit still set means "use the
    // default". If a key appears twice, the later value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          challenge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // An explicit JSON null for errors throws, because the list is non-null. An explicit
          // null for any of the three strings is accepted and clears that string's bit.
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four low bits are cleared, that is, when every key
    // was seen. Then every local holds a real value and the plain constructor is enough.
    if (mask0 == 0xfffffff0.toInt()) {
      return SignInWithProvider(
        challenge = challenge,
        accessToken = accessToken,
        refreshToken = refreshToken,
        errors = errors as List<NetworkError>
      )
    } else {
      // For example, an object with only accessToken leaves the mask at 0xfffffffd. The synthetic
      // constructor takes this mask plus a marker argument, and it uses defaults for challenge,
      // refreshToken and errors.
      val localConstructor: Constructor<SignInWithProvider> = this.constructorRef ?:
          SignInWithProvider::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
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

  public override fun toJson(writer: JsonWriter, value_: SignInWithProvider?) {
    if (value_ == null) {
      // A null top-level value is rejected here. Whether null string fields appear in the output
      // depends on the writer's serializeNulls setting.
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
