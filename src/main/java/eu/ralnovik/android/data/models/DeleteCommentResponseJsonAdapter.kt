/*
 * Reads and writes DeleteCommentResponse JSON, delegating the single "deleteComment" object to
 * Moshi's DeleteComment adapter. The property is required and non-null, so fromJson throws if the
 * key is missing or null. No default mask or reflective constructor is needed.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeleteCommentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCommentResponse>() {

    /**
     * Index 0 of these options is the branch taken for "deleteComment"; any other name yields -1.
     */
    private val options = JsonReader.Options.of("deleteComment")

    private val deleteCommentAdapter = moshi.adapter<DeleteComment>(DeleteComment::class.java, emptySet(), "deleteComment")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCommentResponse)"

    override fun fromJson(reader: JsonReader): DeleteCommentResponse {
        reader.beginObject()
        var deleteComment: DeleteComment? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null fails right away, naming both the property and the JSON
                // key at the reader's path.
                0 -> deleteComment = deleteCommentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleteComment", "deleteComment", reader)
            }
        }
        reader.endObject()
        // A null here can only mean the key never appeared, so the error reports a missing
        // property instead.
        return deleteComment?.let { DeleteCommentResponse(it) } ?: throw Util.missingProperty("deleteComment", "deleteComment", reader)
    }

    override fun toJson(writer: JsonWriter, value_: DeleteCommentResponse?) {
        // A null value is rejected; callers must wrap this adapter with nullSafe to write null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("deleteComment"); deleteCommentAdapter.toJson(writer, value_.deleteComment)
        writer.endObject()
    }
}
