/*
 * Moshi adapter that maps NetworkErrorProblems to and from a JSON object with the single key
 * "explanation". fromJson uses one mask bit to tell whether that key appeared. If it did, the
 * value goes to the constructor directly. If not, the Kotlin defaults constructor is looked up
 * once by reflection, cached in constructorRef, and applies the declared default. toJson always
 * writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class NetworkErrorProblemsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkErrorProblems>() {
  private val options: JsonReader.Options = JsonReader.Options.of("explanation")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "explanation")

  @Volatile
  private var constructorRef: Constructor<NetworkErrorProblems>? = null

  /**
   * 42 is the length of "GeneratedJsonAdapter(NetworkErrorProblems)".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkErrorProblems").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkErrorProblems {
    var explanation: String? = null
    // Bit 0 is cleared once "explanation" is read, even when its value is null.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          explanation = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"explanation":"x"} leaves 0xfffffffe, and the direct branch runs. {} leaves -1, and the
    // reflective branch runs with bit 0 set, so explanation gets its default.
    if (_mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkErrorProblems(
          explanation = explanation
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetworkErrorProblems> =
          this.constructorRef ?: NetworkErrorProblems::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter of the defaults constructor.
      return localConstructor.newInstance(explanation, _mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetworkErrorProblems?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("explanation")
    nullableStringAdapter.toJson(writer, value_.explanation)
    writer.endObject()
  }
}
