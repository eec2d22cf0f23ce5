package eu.ralnovik.android.data.models

import adapters.AdapterLookup
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types
import java.lang.reflect.Constructor

class ReorderExpiredCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderExpiredCard>() {

  private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

  private val nullableCardAdapter: JsonAdapter<Card?> = h_2.b(moshi, Card::class.java,
      "card", "adapter(...)")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = AdapterLookup.lookup(moshi,
      Types.d(List::class.java, NetworkError::class.java), "errors", "adapter(...)")

  @Volatile
  private var constructorRef: Constructor<ReorderExpiredCard>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ReorderExpiredCard").append(')')
  }

  /**
   * Starting from -1, clearing bit 0 gives 0xfffffffe and clearing bit 1 gives 0xfffffffd; both
   * together give 0xfffffffc.
   */
  override fun fromJson(reader: JsonReader): ReorderExpiredCard {
    var flags = -1
    var card: Card? = null
    var errors: List<NetworkError>? = null
    reader.b()
    while (reader.h()) {
      when (reader.t(options)) {
        -1 -> {
          reader.v()
          reader.w()
        }
        0 -> {
          // A JSON null is accepted and stored, and it still counts as present.
          card = nullableCardAdapter.fromJson(reader)
          flags = flags and 0xfffffffe.toInt()
        }
        1 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          flags = flags and 0xfffffffd.toInt()
        }
      }
    }
    reader.e()
    // Only when both keys appeared does it skip the reflective constructor.
    return if (flags == 0xfffffffc.toInt()) {
      ReorderExpiredCard(
          card = card,
          errors = errors)
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<ReorderExpiredCard> = this.constructorRef ?:
          ReorderExpiredCard::class.java.getDeclaredConstructor(Card::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it }
      localConstructor.newInstance(card, errors, flags, null)
    }
  }

  /**
   * Both keys are always written, and null values are written too, not dropped.
   */
  override fun toJson(writer: JsonWriter, value_: ReorderExpiredCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.k("card")
    nullableCardAdapter.toJson(writer, value_.card)
    writer.k("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.g()
  }
}
