/*
 * Reads and writes one plan entry of the ListPlans array, which has five optional fields. fromJson
 * routes each field by its position in options to a nullable adapter for String, Int, Money or
 * Discount. A field that is absent or null stays null in the resulting Plans, and unknown keys are
 * skipped. toJson writes all five names in a fixed order and delegates the values to the same
 * adapters.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlansPayload_ListPlans_PlansJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlansPayload.ListPlans.Plans>() {
  /**
   * The index order here must match the when branches in fromJson. Reordering the names without
   * the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "providerId",
      "trialDuration", "price", "discount")

  /**
   * This adapter is shared by id and providerId. The last argument of moshi.adapter only labels
   * lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * Uses the boxed Integer type, so a JSON null comes back as null instead of failing as a
   * primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "trialDuration")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter<Money?>(Money::class.java,
      emptySet(), "price")

  private val nullableDiscountAdapter: JsonAdapter<PlansPayload.ListPlans.Plans.Discount?> =
      moshi.adapter<PlansPayload.ListPlans.Plans.Discount?>(PlansPayload.ListPlans.Plans.Discount::class.java,
      emptySet(), "discount")

  override fun toString(): String = "GeneratedJsonAdapter(PlansPayload.ListPlans.Plans)"

  override fun fromJson(reader: JsonReader): PlansPayload.ListPlans.Plans {
    var id: String? = null
    var providerId: String? = null
    var trialDuration: Int? = null
    var price: Money? = null
    var discount: PlansPayload.ListPlans.Plans.Discount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> providerId = nullableStringAdapter.fromJson(reader)
        2 -> trialDuration = nullableIntAdapter.fromJson(reader)
        3 -> price = nullableMoneyAdapter.fromJson(reader)
        // An exception from the nested Discount adapter stops the whole plan read.
        4 -> discount = nullableDiscountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlansPayload.ListPlans.Plans(
        id = id,
        providerId = providerId,
        trialDuration = trialDuration,
        price = price,
        discount = discount
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlansPayload.ListPlans.Plans?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is written even when its value is null. Whether a null entry actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("providerId")
    nullableStringAdapter.toJson(writer, value_.providerId)
    writer.name("trialDuration")
    nullableIntAdapter.toJson(writer, value_.trialDuration)
    writer.name("price")
    nullableMoneyAdapter.toJson(writer, value_.price)
    writer.name("discount")
    nullableDiscountAdapter.toJson(writer, value_.discount)
    writer.endObject()
  }
}
