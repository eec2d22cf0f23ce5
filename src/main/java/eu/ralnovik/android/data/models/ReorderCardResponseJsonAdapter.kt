package eu.ralnovik.android.data.models

import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Has one nullable field that defaults when absent; unknown keys are skipped.
 */
class ReorderCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCardResponse>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("reorderExpiredCard")

  private val nullableReorderCardAdapter: JsonAdapter<ReorderCard?> =
      h_2.b(moshi, ReorderCard::class.java, "reorderExpiredCard", "adapter(...)")

  @Volatile
  private var constructorRef: Constructor<ReorderCardResponse>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ReorderCardResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ReorderCardResponse {
    // Bit 0 is cleared once "reorderExpiredCard" is read, even when its value is null.
    var flags = -1
    var reorderExpiredCard: ReorderCard? = null
    reader.b()
    while (reader.h()) {
      when (reader.t(options)) {
        -1 -> {
          reader.v()
          reader.w()
        }
        0 -> {
          reorderExpiredCard = nullableReorderCardAdapter.fromJson(reader)
          flags = flags and 0xfffffffe.toInt()
        }
      }
    }
    reader.e()
    // 0xfffffffe means the single key was present, so no reflection is needed.
    return if (flags == 0xfffffffe.toInt()) {
      ReorderCardResponse(
          reorderExpiredCard = reorderExpiredCard)
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<ReorderCardResponse> = this.constructorRef ?:
          ReorderCardResponse::class.java.getDeclaredConstructor(ReorderCard::class.java,
              Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it }
      // Passing flags with bit 0 still set makes the constructor use the default value.
      localConstructor.newInstance(reorderExpiredCard, flags, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReorderCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.k("reorderExpiredCard")
    nullableReorderCardAdapter.toJson(writer, value_.reorderExpiredCard)
    writer.g()
  }
}
