/*
 * Converts DeleteCommentInput to and from a JSON object keyed "comment_id". Because commentId has
 * no default, fromJson needs no bitmask or cached constructor and calls the constructor directly.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeleteCommentInputJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCommentInput>() {

  private val options: JsonReader.Options = JsonReader.Options.of("comment_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "commentId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeleteCommentInput").append(')') }

  override fun fromJson(reader: JsonReader): DeleteCommentInput {
    var commentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Accepts any JSON string or null; a repeated key keeps the last value.
        0 -> commentId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "comment_id" leaves commentId null, which the nullable parameter accepts.
    return DeleteCommentInput(
        commentId = commentId
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteCommentInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writes the property under its snake_case name, matching the read side.
    writer.name("comment_id")
    nullableStringAdapter.toJson(writer, value_.commentId)
    writer.endObject()
  }
}
