/*
 * Converts SignOut to and from a JSON object with the keys signedOut and errors. fromJson tracks
 * which keys were present in a bit mask. If both keys were present, it uses the plain constructor.
 * Otherwise it uses a cached reflective constructor that applies the declared defaults. toJson
 * writes both keys.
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
 * [JsonAdapter] for [SignOut].
 */
public class SignOutJsonAdapter(moshi: Moshi) : JsonAdapter<SignOut>() {
  /**
   * 29 is the length of "GeneratedJsonAdapter(SignOut)": 21 + 7 + 1.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("SignOut").append(')')
    }


  private val options: JsonReader.Options = JsonReader.Options.of("signedOut", "errors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "signedOut")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
      "errors")

  @Volatile
  private var constructorRef: Constructor<SignOut>? = null

  public override fun fromJson(reader: JsonReader): SignOut {
    // The starting value of false is only a placeholder for the missing case. When the key is
    // absent, bit 0 stays set and the constructor uses its own default, so this value is ignored.
    var signedOut: Boolean? = false
    var errors: List<NetworkError>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for signedOut or errors throws, because neither property is nullable.
          signedOut = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedOut",
              "signedOut", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were read. That makes the !!
    // and the cast hold.
    if (mask0 == 0xfffffffc.toInt()) {
      return SignOut(
        signedOut = signedOut!!,
        errors = errors as List<NetworkError>
      )
    } else {
      // For example, an object with only signedOut leaves the mask at 0xfffffffd. The constructor
      // then keeps the parsed flag and substitutes the empty-list default for errors.
      val localConstructor: Constructor<SignOut> = this.constructorRef ?:
          SignOut::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        signedOut,
        errors,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SignOut?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signedOut")
    booleanAdapter.toJson(writer, value_.signedOut)
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
