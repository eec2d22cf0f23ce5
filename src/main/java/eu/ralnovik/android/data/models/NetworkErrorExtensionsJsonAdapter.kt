/*
 * Converts NetworkErrorExtensions to and from JSON objects with the keys "code" and "problems",
 * passing each value to a nullable adapter taken from the Moshi instance. fromJson uses a bit mask
 * to record which keys were present. It then builds the object with the plain constructor, or with
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef, when a key was
 * absent. toJson writes both keys, in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class NetworkErrorExtensionsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkErrorExtensions>() {
  /**
   * selectName returns the index in this list, so 0 is "code" and 1 is "problems", as the when
   * branches in fromJson expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "problems")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val nullableListOfNetworkErrorProblemsAdapter: JsonAdapter<List<NetworkErrorProblems>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkErrorProblems::class.java)
      ,
      emptySet(), "problems")

  @Volatile
  private var constructorRef: Constructor<NetworkErrorExtensions>? = null

  /**
   * The capacity of 44 is the exact length of "GeneratedJsonAdapter(NetworkErrorExtensions)".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetworkErrorExtensions").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkErrorExtensions {
    var code: String? = null
    var problems: List<NetworkErrorProblems>? = null
    // Starts with all bits set. Bit 0 is cleared when "code" is read and bit 1 when "problems" is
    // read, even if the JSON value is null, so an explicit null is kept and does not fall back to
    // a default.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          problems = nullableListOfNetworkErrorProblemsAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared. For {"code":"X"} the mask ends as 0xfffffffe,
    // so the reflective branch runs, and the set bit 1 makes problems take its declared default.
    if (_mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkErrorExtensions(
          code = code,
          problems = problems
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetworkErrorExtensions> =
          this.constructorRef ?:
          NetworkErrorExtensions::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so later reads skip the reflective lookup.
        this.constructorRef = it
      }
      return localConstructor.newInstance(code, problems, _mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetworkErrorExtensions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("problems")
    nullableListOfNetworkErrorProblemsAdapter.toJson(writer, value_.problems)
    writer.endObject()
  }
}
