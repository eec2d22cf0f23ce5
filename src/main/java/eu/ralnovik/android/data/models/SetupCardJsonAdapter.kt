/*
 * Reads and writes SetupCard as a JSON object with two optional, nullable keys, card and errors,
 * each delegated to a Moshi adapter. For each key it meets, fromJson clears one bit of mask0: bit
 * 0 for card and bit 1 for errors. The direct constructor is used only when both keys were
 * present. Otherwise the cached defaults constructor fills in each missing value. toJson writes
 * both keys, nulls included.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetupCardJsonAdapter(
  moshi: Moshi
): JsonAdapter<SetupCard>() {
  /**
   * 31 = 21 prefix characters + 9 for SetupCard + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("SetupCard")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

  private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(),
      "card")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  public override fun fromJson(reader: JsonReader): SetupCard {
    reader.beginObject()
    var card: Card? = null
    var errors: List<NetworkError>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          card = nullableCardAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null is stored as null and still clears bit 1, so {"errors": null} yields null
          // errors rather than the empty-list default.
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"card": {…}} alone gives 0xfffffffe, with bit 1 still set, so the reflective path
    // runs and errors becomes listOf().
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SetupCard(
          card = card,
          errors = errors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetupCard> = this.constructorRef ?:
          SetupCard::class.java.getDeclaredConstructor(Card::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(card, errors, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SetupCard?) {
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

  @Volatile
  private var constructorRef: Constructor<SetupCard>? = null
}
