/*
 * Converts SendContactsResponse to and from a JSON object with one optional "sendContacts" key,
 * whose value goes through a nullable ContactsResponse adapter. fromJson tracks whether the key
 * appeared in a bit mask. It uses the primary constructor when the key was seen, and otherwise the
 * cached default-argument constructor, which supplies null. toJson writes the key unconditionally,
 * and whether a null value is emitted depends on the writer's serializeNulls setting.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendContactsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendContactsResponse>() {
    private val options = JsonReader.Options.of("sendContacts")

    private val nullableContactsResponseAdapter: JsonAdapter<ContactsResponse?> =
        moshi.adapter(ContactsResponse::class.java, emptySet(), "sendContacts")

    @Volatile
    private var constructorRef: Constructor<SendContactsResponse>? = null

    override fun toString() =
        buildString(capacity = 42) {
            // The capacity of 42 is 21 + 20 + 1 characters.
            append("GeneratedJsonAdapter(").append("SendContactsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SendContactsResponse {
        var sendContacts: ContactsResponse? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and still clears bit 0, giving the same null as an
                    // absent key.
                    sendContacts = nullableContactsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning the key was present.
        return if (mask0 == -2) {
            SendContactsResponse(sendContacts)
        } else {
            // Missing properties get their defaults through the synthetic default constructor
            val cached = constructorRef ?: SendContactsResponse::class.java.getDeclaredConstructor(
                ContactsResponse::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            cached.newInstance(sendContacts, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SendContactsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendContacts")
        nullableContactsResponseAdapter.toJson(writer, value_.sendContacts)
        writer.endObject()
    }
}
