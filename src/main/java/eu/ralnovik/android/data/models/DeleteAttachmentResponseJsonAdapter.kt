/*
 * Converts DeleteAttachmentResponse to and from a JSON object with one "deleteAttachment" key. The
 * value of that key is read and written by the adapter Moshi supplies for DeleteAttachment.
 * fromJson records in a bitmask whether the key appeared, then builds the result directly or
 * through the cached defaults constructor. toJson writes the key for every non-null value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteAttachmentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteAttachmentResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("deleteAttachment")

  private val nullableDeleteAttachmentAdapter: JsonAdapter<DeleteAttachment?> =
      moshi.adapter(DeleteAttachment::class.java, emptySet(), "deleteAttachment")

  @Volatile
  private var constructorRef: Constructor<DeleteAttachmentResponse>? = null

  /**
   * Capacity 46 is the exact length: 21 characters of prefix, 24 of the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeleteAttachmentResponse").append(')') }

  override fun fromJson(reader: JsonReader): DeleteAttachmentResponse {
    var localConstructorRef = constructorRef
    var deleteAttachment: DeleteAttachment? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated "deleteAttachment" key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          deleteAttachment = nullableDeleteAttachmentAdapter.fromJson(reader)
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
    // Only 0xfffffffe (-2), with bit 0 cleared, means the key was read, even when its value was
    // JSON null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeleteAttachmentResponse(
        deleteAttachment = deleteAttachment
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    if (localConstructorRef == null) {
      localConstructorRef =
          DeleteAttachmentResponse::class.java.getDeclaredConstructor(@Suppress("DEPRECATION")
              (DeleteAttachment::class.java), Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Later reads reuse this constructor instead of searching again.
      constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(deleteAttachment, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DeleteAttachmentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deleteAttachment")
    nullableDeleteAttachmentAdapter.toJson(writer, value_.deleteAttachment)
    writer.endObject()
  }
}
