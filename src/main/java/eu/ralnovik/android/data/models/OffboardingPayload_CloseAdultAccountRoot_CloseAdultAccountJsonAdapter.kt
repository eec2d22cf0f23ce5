/*
 * Converts JSON objects that may hold "nextRetryAt" (a string) and "errors" (a list of UserError)
 * to and from OffboardingPayload.CloseAdultAccountRoot.CloseAdultAccount. fromJson reads both into
 * nullable locals and marks each key it sees by clearing that key's own bit in mask0. When both
 * keys were seen, the public constructor is called. Otherwise a cached Kotlin default-argument
 * constructor receives the mask, so unseen parameters take their declared defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.CloseAdultAccountRoot.CloseAdultAccount
import eu.ralnovik.android.data.models.shared.UserError
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class OffboardingPayload_CloseAdultAccountRoot_CloseAdultAccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloseAdultAccount>() {
  /**
   * "nextRetryAt" is index 0 and "errors" is index 1, matching mask bits 0 and 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nextRetryAt", "errors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextRetryAt")

  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserError::class.java), emptySet(),
      "errors")

  override fun toString(): String =
      buildString(80) {
          append("GeneratedJsonAdapter(").append("OffboardingPayload.CloseAdultAccountRoot.CloseAdultAccount").append(')')
          } 

  @Volatile
  private var constructorRef: Constructor<CloseAdultAccount>? = null

  override fun fromJson(reader: JsonReader): CloseAdultAccount {
      var nextRetryAt: String? = null
      var errors: List<UserError>? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            nextRetryAt = nullableStringAdapter.fromJson(reader)
            // Clears bit 0 for nextRetryAt, even if the JSON value was null.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            errors = nullableListOfUserErrorAdapter.fromJson(reader)
            // Clears bit 1 for errors.
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Clearing both bits gives 0xfffffffc. Example: input with only "nextRetryAt" leaves mask0
      // at 0xfffffffe, so errors keeps its default through the reflective path.
      if (mask0 == 0xfffffffc.toInt()) {
        // All parameters, use a constructor that allows skipping defaulting/null-checks
        return CloseAdultAccount(
            nextRetryAt = nextRetryAt,
            errors = errors
        )
      }
      // The parameter types must match the constructor's declared order exactly: String, List, the
      // Int mask, then the marker.
      val localConstructor: Constructor<CloseAdultAccount> = this.constructorRef ?:
          CloseAdultAccount::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The argument order mirrors the parameter types requested above, and the trailing null
      // fills the marker slot.
      return localConstructor.newInstance(
          nextRetryAt,
          errors,
          mask0,
          null
      )
  }

  /**
   * Both names are written in a fixed order, each followed by its value from the matching nullable
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: CloseAdultAccount?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                  )
      }
      writer.beginObject()
      writer.name("nextRetryAt")
      nullableStringAdapter.toJson(writer, value_.nextRetryAt)
      writer.name("errors")
      nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
      writer.endObject()
  }
}
