/*
 * Reads and writes SetUserCategoryResponse as a JSON object whose only key, errors, may be omitted
 * but not null. Names are matched against options. Unknown keys are skipped. Bit 0 of mask0 is
 * cleared once errors has been read. After the object closes, the mask picks the plain constructor
 * or, when errors was missing, the reflective defaults constructor cached in constructorRef.
 * toJson writes errors unconditionally.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetUserCategoryResponseJsonAdapter(
  moshi: Moshi
): JsonAdapter<SetUserCategoryResponse>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
      append("SetUserCategoryResponse")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  public override fun fromJson(reader: JsonReader): SetUserCategoryResponse {
    reader.beginObject()
    var errors: List<NetworkError>? = null
    // -1 starts every bit set, meaning no defaulted parameter has been seen yet.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for errors throws instead of falling back to the default, and a repeated
          // key overwrites the earlier list.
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
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return SetUserCategoryResponse(
          errors = errors as List<NetworkError>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetUserCategoryResponse> = this.constructorRef ?:
          SetUserCategoryResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(errors, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SetUserCategoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    listOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<SetUserCategoryResponse>? = null
}
