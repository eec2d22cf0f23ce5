/*
 * Converts DeleteAttachment to and from a JSON object with a single "errors" key. fromJson reads
 * that key through a nested list adapter and tracks in a bitmask whether it appeared. It then
 * calls the constructor directly, or calls a defaults constructor that it finds reflectively and
 * caches in constructorRef. toJson always writes the key back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteAttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteAttachment>() {

  /**
   * selectName returns 0 for "errors" and -1 for any name not listed here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  /**
   * Filled on the first read that lacks "errors"; volatile so other threads see the cached
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DeleteAttachment>? = null

  /**
   * Capacity 38 is the exact length: 21 characters of prefix, 16 of the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DeleteAttachment").append(')') }

  override fun fromJson(reader: JsonReader): DeleteAttachment {
    var localConstructorRef = constructorRef
    var errors: List<NetworkError>? = null
    // Bit 0 stands for errors, and a set bit means "use the default". For example, {} leaves the
    // mask at -1, while {"errors":[]} clears it to -2 (0xfffffffe).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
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
      return DeleteAttachment(
        errors = errors
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    if (localConstructorRef == null) {
      localConstructorRef =
          DeleteAttachment::class.java.getDeclaredConstructor(@Suppress("DEPRECATION")
              (List::class.java), Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructorRef
    }
    // A mask of -1 makes the constructor use the default for errors; the trailing null fills the
    // marker parameter.
    return localConstructorRef.newInstance(errors, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DeleteAttachment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
