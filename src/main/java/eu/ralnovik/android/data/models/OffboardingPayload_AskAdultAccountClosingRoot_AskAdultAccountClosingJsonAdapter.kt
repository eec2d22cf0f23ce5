/*
 * Maps JSON objects that may hold an "errors" array of UserError to and from
 * OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing. fromJson reads the value
 * into a local and records in a bit mask whether the key appeared. If it appeared, the class's
 * public constructor is called. If it did not, a cached reflective handle to Kotlin's
 * default-argument constructor is used, so the class supplies its default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.shared.UserError
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class OffboardingPayload_AskAdultAccountClosingRoot_AskAdultAccountClosingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing>() {
  /**
   * selectName returns a name's index in this list, so "errors" is case 0 and any other name is
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserError::class.java), emptySet(),
      "errors")

  override fun toString(): String =
      buildString(90) {
          append("GeneratedJsonAdapter(").append("OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing").append(')') } 

  /**
   * Filled in on the first decode that lacks "errors" and reused afterwards; volatile so a
   * reference set by one thread is seen by others.
   */
  @Volatile
  private var constructorRef:
      Constructor<OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing>? = null

  override fun fromJson(reader: JsonReader): OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing {
      var errors: List<UserError>? = null
      // Starts with every bit set. Bit 0 is cleared once "errors" appears, even as an explicit
      // JSON null, so a null in the input replaces the default instead of falling back to it.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            errors = nullableListOfUserErrorAdapter.fromJson(reader)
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
      // Example: {"errors":[]} leaves mask0 at 0xfffffffe and takes this direct path; {} keeps -1
      // and goes through the reflective constructor below.
      if (mask0 == 0xfffffffe.toInt()) {
        // All parameters, use a constructor that allows skipping defaulting/null-checks
        return OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing(
            errors = errors
        )
      }
      val localConstructor: Constructor<OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing> =
          this.constructorRef ?:
          OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and the set bits in mask0 tell the
      // constructor which arguments to default.
      return localConstructor.newInstance(
          errors,
          mask0,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value_: OffboardingPayload.AskAdultAccountClosingRoot.AskAdultAccountClosing?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                  )
      }
      writer.beginObject()
      writer.name("errors")
      nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
      writer.endObject()
  }
}
