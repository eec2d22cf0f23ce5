/*
 * Reads and writes PasscodePayload.VerifyOtp, whose JSON keys are verifyPasscodeForgottenOtp and
 * errors. The nested object goes to a nullable adapter for VerifyOtp.Root, and errors goes to a
 * nullable list adapter. fromJson tracks present keys in mask. It then picks the primary
 * constructor when both appeared, or the reflective default-argument constructor cached in
 * constructorRef when either was missing. toJson writes both names in order.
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

class PasscodePayload_VerifyOtpJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasscodePayload.VerifyOtp>() {
  /**
   * Names match by exact spelling, so the JSON key verifyPasscodeForgottenOtp maps to index 0 and
   * errors to index 1, the same indices the when branches and mask bits use.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("verifyPasscodeForgottenOtp",
      "errors")

  /**
   * Parsing of the nested object is delegated, so unknown keys or a missing errors inside it are
   * handled by the adapter Moshi supplies for VerifyOtp.Root, not here.
   */
  private val nullableRootAdapter: JsonAdapter<PasscodePayload.VerifyOtp.Root?> =
      moshi.adapter(PasscodePayload.VerifyOtp.Root::class.java, emptySet(), "verifyPasscodeForgottenOtp")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, UserError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PasscodePayload.VerifyOtp>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PasscodePayload.VerifyOtp)"

  override fun fromJson(reader: JsonReader): PasscodePayload.VerifyOtp {
      reader.beginObject()
      var verifyPasscodeForgottenOtp: PasscodePayload.VerifyOtp.Root? = null
      var errors: List<UserError>? = null

      // Bit 0 stands for verifyPasscodeForgottenOtp and bit 1 for errors; reading only the nested
      // object gives -2, only errors gives -3, both gives -4.
      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A JSON null here still clears bit 0, so the constructor receives null rather
                  // than the property's default.
                  verifyPasscodeForgottenOtp = nullableRootAdapter.fromJson(reader)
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
          return PasscodePayload.VerifyOtp(
              verifyPasscodeForgottenOtp = verifyPasscodeForgottenOtp,
              errors = errors,
          )
      }

      // For an empty object {} mask stays -1, so both bits are set and the synthetic constructor
      // takes the declared default for each property, ignoring the null locals passed in.
      return (this.constructorRef ?:
          PasscodePayload.VerifyOtp::class.java.getDeclaredConstructor(
              PasscodePayload.VerifyOtp.Root::class.java,
              MutableList::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }).newInstance(
          verifyPasscodeForgottenOtp,
          errors,
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: PasscodePayload.VerifyOtp?) {
      if (value == null) {
          // Null input is rejected; wrap with nullSafe() to write JSON null for a missing
          // VerifyOtp.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("verifyPasscodeForgottenOtp")
      nullableRootAdapter.toJson(writer, value.verifyPasscodeForgottenOtp)
      writer.name("errors")
      nullableListOfUserErrorAdapter.toJson(writer, value.errors)
      writer.endObject()
  }
}
