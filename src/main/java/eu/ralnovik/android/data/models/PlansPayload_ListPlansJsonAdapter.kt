/*
 * Maps a JSON object with a "plans" array to PlansPayload.ListPlans and back, passing each array
 * element to Moshi's adapter for ListPlans.Plans. A missing or null "plans" entry leaves the list
 * null, and unknown entries are skipped, so extra keys do not cause a failure.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlansPayload_ListPlansJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.ListPlans>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plans")

  /**
   * The adapter is built from a parameterized List type because the element class is erased at
   * runtime. Without it, Moshi could not choose the Plans adapter for the elements.
   */
  private val nullableListOfPlansAdapter: JsonAdapter<List<PlansPayload.ListPlans.Plans>?> =
      moshi.adapter<List<PlansPayload.ListPlans.Plans>?>(Types.newParameterizedType(List::class.java,
      PlansPayload.ListPlans.Plans::class.java), emptySet(), "plans")

  override fun toString(): String = "GeneratedJsonAdapter(PlansPayload.ListPlans)"

  override fun fromJson(reader: JsonReader): PlansPayload.ListPlans {
    var plans: List<PlansPayload.ListPlans.Plans>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the JSON repeats the "plans" key, the later value overwrites the earlier one.
        0 -> plans = nullableListOfPlansAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlansPayload.ListPlans(
        plans = plans
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlansPayload.ListPlans?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plans")
    nullableListOfPlansAdapter.toJson(writer, value_.plans)
    writer.endObject()
  }
}
