/*
 * Reads and writes SetSpendingLimitResponse as a JSON object with one optional key, errors, a
 * NetworkError list handled by a Moshi list adapter. fromJson records in mask0 whether that key
 * was present. If it was, fromJson calls the constructor directly. If it was absent, fromJson
 * calls the defaults constructor through reflection so that the declared empty-list default
 * applies. The reflected constructor is cached in constructorRef and reused across calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetSpendingLimitResponseJsonAdapter(
  moshi: Moshi
): JsonAdapter<SetSpendingLimitResponse>() {
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(")
      append("SetSpendingLimitResponse")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  public override fun fromJson(reader: JsonReader): SetSpendingLimitResponse {
    reader.beginObject()
    var errors: List<NetworkError>? = null
    // With all bits set, every defaulted parameter is still missing; clearing bit 0 marks errors
    // as supplied.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with {"errors": []} the mask becomes 0xfffffffe and the direct path runs; with {}
    // it stays -1, so the set bit 0 makes the defaults constructor use listOf().
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return SetSpendingLimitResponse(
          errors = errors as List<NetworkError>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetSpendingLimitResponse> = this.constructorRef ?:
          SetSpendingLimitResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // The trailing null fills the marker parameter, which only serves to set the defaults
      // constructor's signature apart.
      return localConstructor.newInstance(errors, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SetSpendingLimitResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<SetSpendingLimitResponse>? = null
}
