/*
 * Converts InviteOtherParentResponse to and from a JSON object that holds one required
 * inviteOtherParent object. fromJson hands that value to the InviteParentResponse adapter obtained
 * from Moshi and skips unknown names. It throws JsonDataException if the value is null or the key
 * is missing. toJson writes the single key and nests the inner adapter's output under it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InviteOtherParentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InviteOtherParentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("inviteOtherParent")
    /**
     * Comes from the same Moshi instance, and decoding of the inner object is left entirely to it.
     */
    private val inviteParentResponseAdapter: JsonAdapter<InviteParentResponse> =
        moshi.adapter(InviteParentResponse::class.java, emptySet(), "inviteOtherParent")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InviteOtherParentResponse)"
    }

    override fun fromJson(reader: JsonReader): InviteOtherParentResponse {
        reader.beginObject()
        var inviteOtherParent: InviteParentResponse? = null
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected != -1) {
                if (selected != 0) {
                    continue
                }
                inviteOtherParent = inviteParentResponseAdapter.fromJson(reader)
                // Rejects {"inviteOtherParent":null} with the reader's path before any later names
                // are read.
                if (inviteOtherParent == null) {
                    val exception: JsonDataException = Util.unexpectedNull("inviteOtherParent", "inviteOtherParent", reader)
                    throw exception
                }
                continue
            }
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        if (inviteOtherParent == null) {
            val exception: JsonDataException = Util.missingProperty("inviteOtherParent", "inviteOtherParent", reader)
            throw exception
        }
        return InviteOtherParentResponse(inviteOtherParent)
    }

    override fun toJson(writer: JsonWriter, value: InviteOtherParentResponse?) {
        // A null input must be handled by a nullSafe() wrapper; this adapter throws instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inviteOtherParent")
        inviteParentResponseAdapter.toJson(writer, value.inviteOtherParent)
        writer.endObject()
    }
}
