/*
 * Handles the duration object inside a discount, reading "type" through the DiscountDuration.Type
 * adapter and "months" as a nullable Int. type is required, so a JSON null or a missing key raises
 * an error, while months may be missing or null. Unknown keys are skipped, and toJson writes both
 * fields in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlansPayload_ListPlans_Plans_Discount_DiscountDurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.ListPlans.Plans.Discount.DiscountDuration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "months")

  /**
   * The Type adapter is requested as non-null. How JSON values map to Type constants is decided by
   * whichever adapter Moshi returns for that class.
   */
  private val typeAdapter:
      JsonAdapter<PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type> =
      moshi.adapter<PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type>(PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type::class.java,
      emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "months")

  override fun toString(): String =
      "GeneratedJsonAdapter(PlansPayload.ListPlans.Plans.Discount.DiscountDuration)"

  override fun fromJson(reader: JsonReader):
      PlansPayload.ListPlans.Plans.Discount.DiscountDuration {
    var type: PlansPayload.ListPlans.Plans.Discount.DiscountDuration.Type? = null
    var months: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null read for type fails here and reports the reader's path, before the rest of the
        // object is consumed.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> months = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlansPayload.ListPlans.Plans.Discount.DiscountDuration(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        months = months
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: PlansPayload.ListPlans.Plans.Discount.DiscountDuration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("months")
    nullableIntAdapter.toJson(writer, value_.months)
    writer.endObject()
  }
}
