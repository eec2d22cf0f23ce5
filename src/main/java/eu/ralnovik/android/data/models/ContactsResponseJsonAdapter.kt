/*
 * Converts ContactsResponse to and from a JSON object holding one contacts array, decoded element
 * by element through a Moshi list adapter for Contact. The list is never null after reading. A
 * JSON null raises an error, while a missing key falls back to the class default through a
 * defaults constructor that is cached after its first reflective lookup.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContactsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContactsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("contacts")

    /**
     * Types.newParameterizedType builds List<Contact>, so Moshi supplies a list adapter that
     * delegates each element to the Contact adapter.
     */
    private val listOfContactAdapter: JsonAdapter<List<Contact>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Contact::class.java), emptySet(), "contacts")

    @Volatile
    private var constructorRef: Constructor<ContactsResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactsResponse)"
    }

    override fun fromJson(reader: JsonReader): ContactsResponse {
        var contacts: List<Contact>? = null
        var mask = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // An explicit null contacts value is rejected with Moshi's unexpected-null
                        // data exception instead of being stored.
                        contacts = listOfContactAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("contacts", "contacts", this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                }
            }
            endObject()
        }
        // Only bit 0 is used, so the mask equals 0xfffffffe exactly when contacts was read. The
        // unchecked cast then holds, because a non-null list was assigned.
        return if (mask == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ContactsResponse(
                contacts = contacts as List<Contact>
            )
        } else {
            // When the contacts key is missing, the mask keeps bit 0 set, which tells the defaults
            // constructor to use the declared emptyList().
            val localConstructor: Constructor<ContactsResponse> = constructorRef ?: ContactsResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                contacts,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContactsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("contacts")
            listOfContactAdapter.toJson(writer, value_.contacts)
            endObject()
        }
    }
}
