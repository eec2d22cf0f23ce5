/*
 * Handles OffboardingPayload.DowngradePlanRoot.DowngradePlan as a JSON object whose only key is
 * "errors", a nullable list of UserError. Reading follows the same mask scheme as the sibling
 * adapters. Bit 0 is cleared when "errors" is seen. A mask of 0xFFFFFFFE selects the primary
 * constructor, and anything else selects the reflective default-arguments constructor, cached in
 * constructorRef. Writing always emits the "errors" name, then passes the list or null to the list
 * adapter.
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

class OffboardingPayload_DowngradePlanRoot_DowngradePlanJsonAdapter(moshi: Moshi) :
  JsonAdapter<OffboardingPayload.DowngradePlanRoot.DowngradePlan>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  /**
   * The parameterized List<UserError> type lets Moshi supply an adapter that reads each element as
   * a UserError.
   */
  private val nullableListOfUserErrorAdapter:
      JsonAdapter<List<UserError>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
          eu.ralnovik.android.data.models.shared.UserError::class.java),
      emptySet(), "errors")

  override fun toString(): String =
      buildString(72) {
      append("GeneratedJsonAdapter(OffboardingPayload.DowngradePlanRoot.DowngradePlan)") }

  override fun fromJson(reader: JsonReader): OffboardingPayload.DowngradePlanRoot.DowngradePlan {
    var result: List<UserError>? = null
    // Starts fully set. Only the "errors" branch changes it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unmatched names are skipped together with their values, so extra payload fields are
          // tolerated.
          reader.skipValue()
        }
        0 -> {
          result = nullableListOfUserErrorAdapter.fromJson(reader)
          // Present-but-null still counts as provided, so a JSON null for errors reaches the
          // primary constructor as null rather than the default.
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
      }
    }
    reader.endObject()
    // Every field was read: use the primary constructor, otherwise the default-arguments one
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return OffboardingPayload.DowngradePlanRoot.DowngradePlan(
          errors = result
      )
    } else {
      // Reached for an object with no "errors" key, for example {}. There mask0 stays -1, and the
      // constructor (List, int mask, marker) fills errors from its declared default.
      val localConstructor0 = this.constructorRef
          ?: OffboardingPayload.DowngradePlanRoot.DowngradePlan::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      return localConstructor0.newInstance(
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: OffboardingPayload.DowngradePlanRoot.DowngradePlan?) {
    if (value_ == null) {
      // Callers who want to write a null DowngradePlan must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")

    nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  /**
   * Set lazily on the first read without "errors". Volatile lets other threads reuse it.
   */
  @Volatile
  private var constructorRef:
      Constructor<OffboardingPayload.DowngradePlanRoot.DowngradePlan>? = null
}
