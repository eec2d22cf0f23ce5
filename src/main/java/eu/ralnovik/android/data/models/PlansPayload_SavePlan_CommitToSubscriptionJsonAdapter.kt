/*
 * Converts the object with one optional "errors" array of shared UserError entries to
 * PlansPayload.SavePlan.CommitToSubscription and back. A missing or null "errors" leaves the list
 * null, so callers see null rather than an empty list when the key is absent. An empty JSON array
 * gives an empty list.
 */
package eu.ralnovik.android.data.models

import eu.ralnovik.android.data.models.shared.UserError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlansPayload_SavePlan_CommitToSubscriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.SavePlan.CommitToSubscription>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  /**
   * The parameterized List type lets Moshi resolve the UserError element adapter despite erasure.
   */
  private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
      moshi.adapter<List<UserError>?>(Types.newParameterizedType(List::class.java,
      UserError::class.java), emptySet(), "errors")

  override fun toString(): String =
      "GeneratedJsonAdapter(PlansPayload.SavePlan.CommitToSubscription)"

  override fun fromJson(reader: JsonReader): PlansPayload.SavePlan.CommitToSubscription {
    var errors: List<UserError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errors = nullableListOfUserErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlansPayload.SavePlan.CommitToSubscription(
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlansPayload.SavePlan.CommitToSubscription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    // A null list is passed to the adapter unchanged, and the writer's null setting decides
    // whether the entry appears.
    nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
