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

/**
 * Both fields are nullable and defaulted, so a present null is kept but an absent key falls back
 * to the default.
 */
class ReorderCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCard>() {

  private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

  private val nullableCardAdapter: JsonAdapter<Card?> = h_2.b(moshi, Card::class.java,
      "card", "adapter(...)")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = AdapterLookup.lookup(moshi,
      Types.d(List::class.java, NetworkError::class.java), "errors", "adapter(...)")

  @Volatile
  private var constructorRef: Constructor<ReorderCard>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ReorderCard").append(')')
  }

  override fun fromJson(reader: JsonReader): ReorderCard {
    // Each bit cleared in flags marks a key that was seen: bit 0 is card, bit 1 is errors.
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
    // 0xfffffffc means both low bits were cleared, so every key was present and the plain
    // constructor is enough.
    return if (flags == 0xfffffffc.toInt()) {
      ReorderCard(
          card = card,
          errors = errors)
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<ReorderCard> = this.constructorRef ?:
          ReorderCard::class.java.getDeclaredConstructor(Card::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it }
      // The trailing null is the marker argument that the synthetic constructor requires.
      localConstructor.newInstance(card, errors, flags, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReorderCard?) {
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
