/*
 * Converts BuildParams to and from JSON objects with Moshi, using one String adapter for both
 * keys. Reading matches each name against a prebuilt options table and records in a bitmask which
 * fields appeared. That mask then picks either the plain constructor or the Kotlin defaults
 * constructor. Writing always emits both keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BuildParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BuildParams>() {
  /**
   * Index order here is what selectName returns, so 0 means batchApiKeyAndroid and 1 means
   * brazeApiKeyAndroid in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batchApiKeyAndroid", "brazeApiKeyAndroid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "batchApiKeyAndroid")

  @Volatile
  private var constructorRef: Constructor<BuildParams>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BuildParams").append(')')
  }

  override fun fromJson(reader: JsonReader): BuildParams {
    var batchApiKeyAndroid: String? = null
    var brazeApiKeyAndroid: String? = null
    // Bit 0 stands for batchApiKeyAndroid and bit 1 for brazeApiKeyAndroid; a bit still set means
    // that key was not seen and needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here because the property is non-null; a repeated key overwrites the
          // earlier value.
          batchApiKeyAndroid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("batchApiKeyAndroid", "batchApiKeyAndroid", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          brazeApiKeyAndroid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("brazeApiKeyAndroid", "brazeApiKeyAndroid", reader)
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
    // Both low bits cleared means both keys arrived. With only batchApiKeyAndroid present, the
    // mask stays 0xfffffffe with bit 1 still set, so the else branch has the constructor fill
    // brazeApiKeyAndroid from its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      BuildParams(
          batchApiKeyAndroid = batchApiKeyAndroid as String,
          brazeApiKeyAndroid = brazeApiKeyAndroid as String
      )
    } else {
      // The trailing int is the mask that the defaults constructor reads, and the marker argument
      // is passed as null.
      val localConstructor: Constructor<BuildParams> = this.constructorRef ?:
          BuildParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          batchApiKeyAndroid,
          brazeApiKeyAndroid,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BuildParams?) {
    // Null values are rejected; callers that need null support wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batchApiKeyAndroid")
    stringAdapter.toJson(writer, value_.batchApiKeyAndroid)
    writer.name("brazeApiKeyAndroid")
    stringAdapter.toJson(writer, value_.brazeApiKeyAndroid)
    writer.endObject()
  }
}
