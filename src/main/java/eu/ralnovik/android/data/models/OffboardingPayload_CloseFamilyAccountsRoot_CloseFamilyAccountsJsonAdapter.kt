/*
 * Maps OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts to and from a JSON object
 * with keys "nextRetryAt" (nullable String) and "errors" (nullable list of UserError). fromJson
 * clears one mask bit per key it sees. The final mask decides between calling the primary
 * constructor directly and calling the reflective default-arguments constructor cached in
 * constructorRef. toJson writes both keys in the same fixed order, handing each value, null
 * included, to its own adapter.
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

class OffboardingPayload_CloseFamilyAccountsRoot_CloseFamilyAccountsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts>() {
  /**
   * The order sets the selectName indices: "nextRetryAt" is 0 and "errors" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nextRetryAt", "errors")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextRetryAt")

  /**
   * Types.newParameterizedType builds List<UserError> so Moshi can pick an element adapter for
   * UserError.
   */
  private val nullableListOfUserErrorAdapter:
      JsonAdapter<List<UserError>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
          eu.ralnovik.android.data.models.shared.UserError::class.java),
      emptySet(), "errors")

  override fun toString(): String =
      buildString(84) {
      append("GeneratedJsonAdapter(OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts)") }

  override fun fromJson(reader: JsonReader):
      OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts {
    var nextRetryAt: String? = null
    var errors: List<UserError>? = null
    // Bit 0 tracks nextRetryAt and bit 1 tracks errors. A set bit means the key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unrecognised keys are consumed with their values, so the reader stays positioned on
          // the next name.
          reader.skipValue()
        }
        0 -> {
          nextRetryAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          errors = nullableListOfUserErrorAdapter.fromJson(reader)
          // Clears bit 1. With both keys read, -1 becomes 0xFFFFFFFC, which is the value the check
          // below tests for.
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
      }
    }
    reader.endObject()
    // Every field was read: use the primary constructor, otherwise the default-arguments one
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts(
          nextRetryAt = nextRetryAt,
          errors = errors
      )
    } else {
      // Example: if only "errors" is present, the mask is 0xFFFFFFFD. Bit 0 is still set, so the
      // default-arguments constructor uses nextRetryAt's default. Its parameter types must follow
      // the primary constructor's order: String, List, then int mask and marker.
      val localConstructor0 = this.constructorRef
          ?: OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      return localConstructor0.newInstance(
          nextRetryAt,
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts?) {
    if (value_ == null) {
      // Null objects are rejected here. Callers that need null output must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nextRetryAt")

    nullableStringAdapter.toJson(writer, value_.nextRetryAt)
    writer.name("errors")

    nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  /**
   * Cached after the first partial read. Volatile publishes it to other threads, and a concurrent
   * lookup just stores the same constructor again.
   */
  @Volatile
  private var constructorRef:
      Constructor<OffboardingPayload.CloseFamilyAccountsRoot.CloseFamilyAccounts>? = null
}
