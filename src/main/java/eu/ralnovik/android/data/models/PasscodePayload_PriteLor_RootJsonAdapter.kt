/*
 * Reads and writes PasscodePayload.PriteLor.Root, an object with a nextRetryAt string and an
 * errors list, each passed through a nullable adapter from the given Moshi. fromJson records in
 * mask which of the two keys it met. It builds the result with the primary constructor when both
 * were present, or with the cached default-argument constructor otherwise. toJson emits both keys
 * in the same order as options.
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

class PasscodePayload_PriteLor_RootJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasscodePayload.PriteLor.Root>() {
  /**
   * selectName returns 0 for nextRetryAt and 1 for errors, which must match the when branches and
   * the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nextRetryAt", "errors")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextRetryAt")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, UserError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PasscodePayload.PriteLor.Root>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PasscodePayload.PriteLor.Root)"

  override fun fromJson(reader: JsonReader): PasscodePayload.PriteLor.Root {
      reader.beginObject()
      var nextRetryAt: String? = null
      var errors: List<UserError>? = null

      // All bits start set; reading nextRetryAt clears bit 0 and reading errors clears bit 1, so
      // only seeing both gives -4.
      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // The value is kept as a plain string with no parsing, and a JSON null is stored
                  // as null with its bit still cleared.
                  nextRetryAt = nullableStringAdapter.fromJson(reader)
                  mask = mask and (1 shl 0).inv()
              }
              1 -> {
                  errors = nullableListOfUserErrorAdapter.fromJson(reader)
                  mask = mask and (1 shl 1).inv()
              }
          }
      }

      reader.endObject()

      // Both properties were read, so the primary constructor can be called directly
      if (mask == -4) {
          @Suppress("UNCHECKED_CAST")
          return PasscodePayload.PriteLor.Root(
              nextRetryAt = nextRetryAt,
              errors = errors,
          )
      }

      // With only nextRetryAt present mask is -2, so the set bit 1 makes the synthetic constructor
      // substitute the declared default for errors and ignore the null errors local passed beside
      // it.
      return (this.constructorRef ?:
          PasscodePayload.PriteLor.Root::class.java.getDeclaredConstructor(
              String::class.java,
              MutableList::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }).newInstance(
          nextRetryAt,
          errors,
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: PasscodePayload.PriteLor.Root?) {
      if (value == null) {
          // A null Root is rejected instead of being written as JSON null; callers that need that
          // must use nullSafe().
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("nextRetryAt")
      nullableStringAdapter.toJson(writer, value.nextRetryAt)
      writer.name("errors")
      nullableListOfUserErrorAdapter.toJson(writer, value.errors)
      writer.endObject()
  }
}
