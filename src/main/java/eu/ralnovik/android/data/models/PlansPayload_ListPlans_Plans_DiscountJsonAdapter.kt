/*
 * Converts a plan's discount object to and from PlansPayload.ListPlans.Plans.Discount. The object
 * has optional code, percentage and amount fields and a required duration. fromJson collects each
 * known key into a local and skips unknown ones, then builds the Discount once the object is
 * closed, so key order in the JSON does not matter. duration is checked twice: an explicit null
 * fails at once, and a missing key fails at construction. toJson writes all four names back in a
 * fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlansPayload_ListPlans_Plans_DiscountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.ListPlans.Plans.Discount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "percentage", "duration",
      "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "percentage")

  /**
   * This adapter is not nullable because duration must be present. A null result from it is
   * treated as an error below.
   */
  private val discountDurationAdapter:
      JsonAdapter<PlansPayload.ListPlans.Plans.Discount.DiscountDuration> =
      moshi.adapter<PlansPayload.ListPlans.Plans.Discount.DiscountDuration>(PlansPayload.ListPlans.Plans.Discount.DiscountDuration::class.java,
      emptySet(), "duration")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter<Money?>(Money::class.java,
      emptySet(), "amount")

  override fun toString(): String =
      "GeneratedJsonAdapter(PlansPayload.ListPlans.Plans.Discount)"

  override fun fromJson(reader: JsonReader): PlansPayload.ListPlans.Plans.Discount {
    var code: String? = null
    var percentage: Int? = null
    var duration: PlansPayload.ListPlans.Plans.Discount.DiscountDuration? = null
    var amount: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> percentage = nullableIntAdapter.fromJson(reader)
        // An explicit "duration": null throws a JsonDataException that names the field and gives
        // the reader's path.
        2 -> duration = discountDurationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("duration", "duration", reader)
        3 -> amount = nullableMoneyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlansPayload.ListPlans.Plans.Discount(
        code = code,
        percentage = percentage,
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        amount = amount
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlansPayload.ListPlans.Plans.Discount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("percentage")
    nullableIntAdapter.toJson(writer, value_.percentage)
    writer.name("duration")
    discountDurationAdapter.toJson(writer, value_.duration)
    writer.name("amount")
    nullableMoneyAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
