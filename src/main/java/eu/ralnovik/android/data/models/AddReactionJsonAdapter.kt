/*
 * Converts AddReaction to and from a JSON object with totalQuantity, reaction and errors. Each key
 * that is read clears one bit of mask. If all three are present, the constructor is called
 * directly. Otherwise Kotlin's synthetic defaults constructor is invoked by reflection with that
 * mask, so absent parameters take their declared defaults. That constructor is looked up once and
 * kept in constructorRef for later calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddReactionJsonAdapter(moshi: Moshi) : JsonAdapter<AddReaction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalQuantity", "reaction",
      "errors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalQuantity")

  private val nullableReactionAdapter: JsonAdapter<Reaction?> = moshi.adapter(Reaction::class.java,
      emptySet(), "reaction")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<AddReaction>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AddReaction").append(')') }

  override fun fromJson(reader: JsonReader): AddReaction {
    // The 0 is only a placeholder: if the key is absent its bit stays set and the defaults
    // constructor ignores this argument.
    var totalQuantity: Int = 0
    var reaction: Reaction? = null
    var errors: List<NetworkError>? = null

    reader.beginObject()
    // Starts with every bit set; bit 0 stands for totalQuantity, bit 1 for reaction and bit 2 for
    // errors.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalQuantity",
              "totalQuantity", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike totalQuantity, an explicit null is accepted here and still counts as present.
          reaction = nullableReactionAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // With all three keys read, -1 loses its low three bits and becomes 0xfffffff8. JSON without
    // errors leaves bit 2 set, which gives 0xfffffffc and the reflective path.
    return if (mask == 0xfffffff8L.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AddReaction(
          totalQuantity = totalQuantity,
          reaction = reaction,
          errors = errors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddReaction> = this.constructorRef ?:
          AddReaction::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Reaction::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          totalQuantity,
          reaction,
          errors,
          mask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddReaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("totalQuantity")
    intAdapter.toJson(writer, value_.totalQuantity)
    writer.name("reaction")
    nullableReactionAdapter.toJson(writer, value_.reaction)
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
