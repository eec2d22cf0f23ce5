/*
 * Converts SignOutResponse to and from a JSON object with the single key signOut. It delegates the
 * nested object to Moshi's SignOut adapter. A one-bit mask decides between the plain constructor
 * and a cached reflective constructor that applies the default when the key is missing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SignOutResponse].
 */
public class SignOutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignOutResponse>() {
  /**
   * 37 is the length of "GeneratedJsonAdapter(SignOutResponse)": 21 + 15 + 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SignOutResponse").append(')')
    }


  private val options: JsonReader.Options = JsonReader.Options.of("signOut")

  private val nullableSignOutAdapter: JsonAdapter<SignOut?> = moshi.adapter(SignOut::class.java,
      emptySet(), "signOut")

  @Volatile
  private var constructorRef: Constructor<SignOutResponse>? = null

  public override fun fromJson(reader: JsonReader): SignOutResponse {
    var signOut: SignOut? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still clears bit 0. So {"signOut": null} and {}
          // both produce a null property, but they take different constructor paths.
          signOut = nullableSignOutAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the key was present and the parsed value, null or
    // not, is passed as is.
    if (mask0 == 0xfffffffe.toInt()) {
      return SignOutResponse(
        signOut = signOut
      )
    } else {
      // This path is reached only when signOut was absent. The mask keeps bit 0 set, so the
      // constructor uses the property's default.
      val localConstructor: Constructor<SignOutResponse> = this.constructorRef ?:
          SignOutResponse::class.java.getDeclaredConstructor(SignOut::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        signOut,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SignOutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signOut")
    nullableSignOutAdapter.toJson(writer, value_.signOut)
    writer.endObject()
  }
}
