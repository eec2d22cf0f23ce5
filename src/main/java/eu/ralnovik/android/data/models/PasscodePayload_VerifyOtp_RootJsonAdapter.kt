/*
 * Reads and writes PasscodePayload.VerifyOtp.Root, an object whose only known key is errors,
 * passed through a nullable list adapter. fromJson skips every other name and notes in mask0
 * whether errors appeared. Then it uses either the primary constructor or the cached
 * default-argument constructor. toJson writes just the errors key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.UserError
import java.lang.reflect.Constructor

class PasscodePayload_VerifyOtp_RootJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasscodePayload.VerifyOtp.Root>() {
  /**
   * With a single option, selectName returns 0 for errors and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, UserError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PasscodePayload.VerifyOtp.Root>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PasscodePayload.VerifyOtp.Root)"

  override fun fromJson(reader: JsonReader): PasscodePayload.VerifyOtp.Root {
      reader.beginObject()
      var errors: List<UserError>? = null

      // Only bit 0 matters: it stays set, leaving -1, unless errors is read, which makes the value
      // -2.
      var mask0 = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A JSON null for errors clears the bit too, so the result holds null instead of
                  // the declared default.
                  errors = nullableListOfUserErrorAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 0).inv()
              }
          }
      }

      reader.endObject()

      // The property was read, so the primary constructor can be called directly
      if (mask0 == -2) {
          @Suppress("UNCHECKED_CAST")
          return PasscodePayload.VerifyOtp.Root(
              errors = errors,
          )
      }

      // For {} mask0 is still -1, and the synthetic constructor, taking errors, the mask and a
      // marker, replaces the passed null with the default for errors.
      return (this.constructorRef ?:
          PasscodePayload.VerifyOtp.Root::class.java.getDeclaredConstructor(
              MutableList::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }).newInstance(
          errors,
          mask0,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: PasscodePayload.VerifyOtp.Root?) {
      if (value == null) {
          // A null Root cannot be written directly; callers must wrap the adapter with nullSafe().
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("errors")
      nullableListOfUserErrorAdapter.toJson(writer, value.errors)
      writer.endObject()
  }
}
