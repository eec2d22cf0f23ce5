/*
 * Converts SendContacts to and from a JSON object with a single "contacts" key. Each list goes
 * through an adapter obtained from the Moshi instance at construction. fromJson records in a bit
 * mask whether the key appeared. It then builds the object either directly or through Kotlin's
 * default-argument constructor, so an absent key yields the empty-list default. toJson always
 * writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendContactsJsonAdapter(moshi: Moshi) : JsonAdapter<SendContacts>() {
    /**
     * selectName returns 0 for "contacts" and -1 for any other key.
     */
    private val options = JsonReader.Options.of("contacts")

    private val listOfSendContactAdapter: JsonAdapter<List<SendContact>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SendContact::class.java),
            emptySet(),
            "contacts",
        )

    @Volatile
    private var constructorRef: Constructor<SendContacts>? = null

    /**
     * The capacity of 34 is 21 + 12 + 1 characters.
     */
    override fun toString() =
        buildString(capacity = 34) {
            append("GeneratedJsonAdapter(").append("SendContacts").append(')')
        }

    override fun fromJson(reader: JsonReader): SendContacts {
        var contacts: List<SendContact>? = null
        // All bits start set, and clearing bit 0 marks "contacts" as read, so -1 means absent and
        // -2 means present.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contacts = listOfSendContactAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contacts", "contacts", reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask0 == -2) {
            SendContacts(contacts as List<SendContact>)
        } else {
            // Missing properties get their defaults through the synthetic default constructor
            val cached = constructorRef ?: SendContacts::class.java.getDeclaredConstructor(
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The set bit 0 in mask0 makes the constructor use emptyList() for contacts. The
            // constructor reference is looked up once per adapter, or more often if threads race.
            cached.newInstance(contacts, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SendContacts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contacts")
        listOfSendContactAdapter.toJson(writer, value_.contacts)
        writer.endObject()
    }
}
