/*
 * Reads and writes NetworkError as a JSON object with "message", "extensions" and "path". The
 * nested extensions object goes through a NetworkErrorExtensions adapter from Moshi, and path goes
 * through a list-of-string adapter. fromJson clears one mask bit for each key it reads. If all
 * three were seen, it calls the constructor directly. Otherwise it calls the reflected defaults
 * constructor, cached in constructorRef, so the missing parameters get their declared defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class NetworkErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkError>() {
  /**
   * Index 0, 1 and 2 from selectName map to these names in this order, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "extensions", "path")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableNetworkErrorExtensionsAdapter: JsonAdapter<NetworkErrorExtensions?> =
      moshi.adapter(NetworkErrorExtensions::class.java, emptySet(), "extensions")

  private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "path")

  @Volatile
  private var constructorRef: Constructor<NetworkError>? = null

  /**
   * 34 is the length of "GeneratedJsonAdapter(NetworkError)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NetworkError").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkError {
    var message: String? = null
    var extensions: NetworkErrorExtensions? = null
    var path: List<String?>? = null
    // Bits 0, 1 and 2 stand for message, extensions and path. Each bit is cleared when its key
    // appears, whatever the value, including null.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          extensions = nullableNetworkErrorExtensionsAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          path = nullableListOfStringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key and its whole value, even a nested object or array, are consumed
          // so the loop can go on to the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits were cleared. With only "message" and "path" the mask is
    // 0xfffffffa, so bit 1 stays set and extensions takes its default.
    if (_mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkError(
          message = message,
          extensions = extensions,
          path = path as List<String>?
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetworkError> =
          this.constructorRef ?: NetworkError::class.java.getDeclaredConstructor(String::class.java,
              NetworkErrorExtensions::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The arguments follow the parameter order of the lookup above. The trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(message, extensions, path, _mask, null)
    }
  }

  /**
   * A null top-level value throws instead of writing JSON null. Null fields are still handed to
   * their nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("extensions")
    nullableNetworkErrorExtensionsAdapter.toJson(writer, value_.extensions)
    writer.name("path")
    nullableListOfStringAdapter.toJson(writer, value_.path)
    writer.endObject()
  }
}
