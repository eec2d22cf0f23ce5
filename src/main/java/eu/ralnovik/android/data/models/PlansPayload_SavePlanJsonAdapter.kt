/*
 * Maps a JSON object with a single required entry, "commitToSubscription", to
 * PlansPayload.SavePlan and back, reading that entry through its own adapter. Both an explicit
 * null and a missing entry end in an exception, so a successful fromJson always holds a non-null
 * value. Unknown keys are skipped.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlansPayload_SavePlanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.SavePlan>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commitToSubscription")

  private val commitToSubscriptionAdapter:
      JsonAdapter<PlansPayload.SavePlan.CommitToSubscription> =
      moshi.adapter<PlansPayload.SavePlan.CommitToSubscription>(PlansPayload.SavePlan.CommitToSubscription::class.java,
      emptySet(), "commitToSubscription")

  override fun toString(): String = "GeneratedJsonAdapter(PlansPayload.SavePlan)"

  override fun fromJson(reader: JsonReader): PlansPayload.SavePlan {
    var commitToSubscription: PlansPayload.SavePlan.CommitToSubscription? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails immediately through unexpectedNull rather than waiting for
        // construction.
        0 -> commitToSubscription = commitToSubscriptionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commitToSubscription", "commitToSubscription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlansPayload.SavePlan(
        commitToSubscription = commitToSubscription ?:
            throw Util.missingProperty("commitToSubscription", "commitToSubscription", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlansPayload.SavePlan?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commitToSubscription")
    commitToSubscriptionAdapter.toJson(writer, value_.commitToSubscription)
    writer.endObject()
  }
}
