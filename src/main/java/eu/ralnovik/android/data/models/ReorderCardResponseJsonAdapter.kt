/*
 * Reads and writes ReorderCardResponse, whose single key reorderExpiredCard holds a ReorderCard
 * parsed by the nested adapter. A one-bit mask records whether the key appeared. If it did, the
 * plain constructor is called; otherwise the cached default-argument constructor supplies the
 * declared default of null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReorderCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCardResponse>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("reorderExpiredCard")

  private val nullableReorderCardAdapter: JsonAdapter<ReorderCard?> =
      moshi.adapter(ReorderCard::class.java, emptySet(), "reorderExpiredCard")

  @Volatile
  private var constructorRef: Constructor<ReorderCardResponse>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ReorderCardResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ReorderCardResponse {
    // Bit 0 stays set until reorderExpiredCard is read, and an explicit JSON null still clears it.
    var flags = -1
    var reorderExpiredCard: ReorderCard? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          reorderExpiredCard = nullableReorderCardAdapter.fromJson(reader)
          flags = flags and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // When the key is present, flags is -2 (0xfffffffe). An empty object leaves -1 with every bit
    // set, so the parameter takes its default.
    return if (flags == 0xfffffffe.toInt()) {
      ReorderCardResponse(
          reorderExpiredCard = reorderExpiredCard)
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<ReorderCardResponse> = this.constructorRef ?:
          ReorderCardResponse::class.java.getDeclaredConstructor(ReorderCard::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(reorderExpiredCard, flags, null)
    }
  }

  /**
   * Throws on a null value instead of writing JSON null. A null reorderExpiredCard field is
   * instead passed to the nested adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ReorderCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reorderExpiredCard")
    nullableReorderCardAdapter.toJson(writer, value_.reorderExpiredCard)
    writer.endObject()
  }
}
