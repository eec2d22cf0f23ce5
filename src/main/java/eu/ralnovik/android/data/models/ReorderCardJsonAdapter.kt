/*
 * Reads and writes ReorderCard as a JSON object with the optional keys card and errors, passing
 * each value to a nullable nested adapter. fromJson records in a bitmask which keys appeared. When
 * a key is absent, it builds the object through the Kotlin default-argument constructor so the
 * class's own defaults apply. That constructor is looked up by reflection once and cached for
 * later calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ReorderCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCard>() {

  private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

  private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(), "card")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

  /**
   * Volatile makes the cached constructor visible to other threads once it is stored.
   */
  @Volatile
  private var constructorRef: Constructor<ReorderCard>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ReorderCard").append(')')
  }

  override fun fromJson(reader: JsonReader): ReorderCard {
    // All bits start set. Bit 0 is cleared when card is read and bit 1 when errors is read, even
    // if the value is JSON null.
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
    // When both keys are seen, flags is -4 (0xfffffffc). If only card came, flags is -2, and its
    // set bit 1 tells the synthetic constructor to use the default for errors.
    return if (flags == 0xfffffffc.toInt()) {
      ReorderCard(
          card = card,
          errors = errors)
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults.
      val localConstructor: Constructor<ReorderCard> = this.constructorRef ?:
          ReorderCard::class.java.getDeclaredConstructor(Card::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(card, errors, flags, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReorderCard?) {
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
