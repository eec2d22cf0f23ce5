package eu.ralnovik.android.data.models

import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

/**
 * Reads and writes ReorderCardFees as a JSON object with six required, non-null ReorderCardFee
 * fields.
 */
class ReorderCardFeesJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCardFees>() {

  /**
   * Option indices 0..5 follow this order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("broken",
      "changeDesign", "expired", "lost", "stolen", "notDelivered")

  /**
   * One adapter serves all six fields, since every field has the same type.
   */
  private val reorderCardFeeAdapter: JsonAdapter<ReorderCardFee> = h_2.b(moshi,
      ReorderCardFee::class.java, "broken", "adapter(...)")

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
    // Keys are read in any order; a repeated key overwrites the earlier value.
    reader.b()
    while (reader.h()) {
      when (reader.t(options)) {
        -1 -> {
          // Unknown keys: the name and its value are skipped so parsing continues.
          reader.v()
          reader.w()
        }
        // An explicit JSON null is rejected here, before the missing-field check runs.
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
    reader.e()
    // A key that never appeared leaves its local null, which throws missingProperty; there are no
    // defaults.
    return ReorderCardFees(
        broken = broken ?: throw Util.missingProperty("broken", "broken", reader),
        changeDesign = changeDesign ?: throw Util.missingProperty("changeDesign", "changeDesign", reader),
        expired = expired ?: throw Util.missingProperty("expired", "expired", reader),
        lost = lost ?: throw Util.missingProperty("lost", "lost", reader),
        stolen = stolen ?: throw Util.missingProperty("stolen", "stolen", reader),
        notDelivered = notDelivered ?: throw Util.missingProperty("notDelivered", "notDelivered", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ReorderCardFees?) {
    // A null value is refused here; nullable writes go through a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The writer emits all six keys in a fixed order, whatever order they were read in.
    writer.b()
    writer.k("broken")
    reorderCardFeeAdapter.toJson(writer, value_.broken)
    writer.k("changeDesign")
    reorderCardFeeAdapter.toJson(writer, value_.changeDesign)
    writer.k("expired")
    reorderCardFeeAdapter.toJson(writer, value_.expired)
    writer.k("lost")
    reorderCardFeeAdapter.toJson(writer, value_.lost)
    writer.k("stolen")
    reorderCardFeeAdapter.toJson(writer, value_.stolen)
    writer.k("notDelivered")
    reorderCardFeeAdapter.toJson(writer, value_.notDelivered)
    writer.g()
  }
}
