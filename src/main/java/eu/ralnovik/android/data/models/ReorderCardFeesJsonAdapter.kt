/*
 * Reads and writes ReorderCardFees as a JSON object with six keys, each holding a ReorderCardFee
 * handled by one shared nested adapter. fromJson keeps each value in a local while it scans the
 * keys and builds the object only after endObject, so keys may come in any order and unknown keys
 * are skipped. Every field is required and non-null: an explicit JSON null fails as soon as it is
 * read, and a missing key fails when the object is built. toJson writes all six keys in a fixed
 * order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReorderCardFeesJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCardFees>() {

  /**
   * Names are matched by index, so their order must stay in step with branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("broken",
      "changeDesign", "expired", "lost", "stolen", "notDelivered")

  /**
   * One adapter serves all six fields because they share the same type.
   */
  private val reorderCardFeeAdapter: JsonAdapter<ReorderCardFee> = moshi.adapter(ReorderCardFee::class.java, emptySet(), "broken")

  /**
   * The capacity of 37 is the exact length: 21 characters for the prefix, 15 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ReorderCardFees").append(')')
  }

  override fun fromJson(reader: JsonReader): ReorderCardFees {
    var broken: ReorderCardFee? = null
    var changeDesign: ReorderCardFee? = null
    var expired: ReorderCardFee? = null
    var lost: ReorderCardFee? = null
    var stolen: ReorderCardFee? = null
    var notDelivered: ReorderCardFee? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> broken = reorderCardFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("broken", "broken", reader)
        1 -> changeDesign =
            reorderCardFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeDesign", "changeDesign", reader)
        2 -> expired = reorderCardFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expired", "expired", reader)
        3 -> lost = reorderCardFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lost", "lost", reader)
        4 -> stolen = reorderCardFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stolen", "stolen", reader)
        5 -> notDelivered =
            reorderCardFeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notDelivered", "notDelivered", reader)
      }
    }
    reader.endObject()
    // Missing keys are checked only here, after the whole object is consumed. For example, an
    // object with only broken fails on changeDesign, the first absent field checked.
    return ReorderCardFees(
        broken = broken ?: throw Util.missingProperty("broken", "broken", reader),
        changeDesign = changeDesign ?: throw Util.missingProperty("changeDesign", "changeDesign", reader),
        expired = expired ?: throw Util.missingProperty("expired", "expired", reader),
        lost = lost ?: throw Util.missingProperty("lost", "lost", reader),
        stolen = stolen ?: throw Util.missingProperty("stolen", "stolen", reader),
        notDelivered = notDelivered ?: throw Util.missingProperty("notDelivered", "notDelivered", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ReorderCardFees?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("broken")
    reorderCardFeeAdapter.toJson(writer, value_.broken)
    writer.name("changeDesign")
    reorderCardFeeAdapter.toJson(writer, value_.changeDesign)
    writer.name("expired")
    reorderCardFeeAdapter.toJson(writer, value_.expired)
    writer.name("lost")
    reorderCardFeeAdapter.toJson(writer, value_.lost)
    writer.name("stolen")
    reorderCardFeeAdapter.toJson(writer, value_.stolen)
    writer.name("notDelivered")
    reorderCardFeeAdapter.toJson(writer, value_.notDelivered)
    writer.endObject()
  }
}
