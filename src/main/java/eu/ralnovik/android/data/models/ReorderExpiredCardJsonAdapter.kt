/*
 * Reads and writes ReorderExpiredCard using the same two keys, card and errors, and the same
 * bitmask and cached-constructor scheme as the ReorderCard adapter. When a key is absent, fromJson
 * calls the default-argument constructor, which fills it with the class's declared null default.
 * An absent key and an explicit JSON null therefore give the same result. toJson emits both names
 * in order and hands any null value to the nested adapters.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ReorderExpiredCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderExpiredCard>() {

  private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

  private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(), "card")

  /**
   * Types.newParameterizedType builds List<NetworkError> at runtime, since a class literal cannot
   * carry the type argument.
   */
  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<ReorderExpiredCard>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ReorderExpiredCard").append(')')
  }

  override fun fromJson(reader: JsonReader): ReorderExpiredCard {
    // Starts at -1. Reading card clears bit 0, and reading errors clears bit 1.
    var flags = -1
    var card: Card? = null
    var errors: List<NetworkError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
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
    reader.endObject()
    // For example, an object with only errors leaves flags at -3 (0xfffffffd). Bit 0 stays set, so
    // the constructor gives card its default of null.
    return if (flags == 0xfffffffc.toInt()) {
      ReorderExpiredCard(
          card = card,
          errors = errors)
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<ReorderExpiredCard> = this.constructorRef ?:
          ReorderExpiredCard::class.java.getDeclaredConstructor(Card::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(card, errors, flags, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReorderExpiredCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card")
    nullableCardAdapter.toJson(writer, value_.card)
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
