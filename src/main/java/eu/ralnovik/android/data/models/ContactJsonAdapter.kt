/*
 * Converts Contact to and from a JSON object, mapping the JSON key status onto the type property,
 * while identifier and user keep their own names. The two string fields share one nullable String
 * adapter, and user goes through a nullable Profile adapter. While reading, present keys are
 * recorded in a bit mask. The primary constructor is called when all three keys appeared;
 * otherwise a defaults constructor, looked up by reflection once and cached, fills the rest.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContactJsonAdapter(moshi: Moshi) : JsonAdapter<Contact>() {
    /**
     * Index 1 is the JSON name status, which feeds the type property, not the computed status
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("identifier", "status", "user")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identifier")

    private val nullableProfileAdapter: JsonAdapter<Profile?> =
        moshi.adapter(Profile::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<Contact>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Contact)"
    }

    override fun fromJson(reader: JsonReader): Contact {
        var identifier: String? = null
        var type: String? = null
        var user: Profile? = null
        // Each present key clears one bit. An explicit JSON null still clears its bit, which gives
        // the same null that the declared default would.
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
                        identifier = nullableStringAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        type = nullableStringAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        user = nullableProfileAdapter.fromJson(this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                }
            }
            endObject()
        }
        // With all three bits cleared the mask equals 0xfffffff8. For example, a body holding only
        // identifier leaves 0xfffffffe and takes the reflective path.
        return if (mask == 0xfffffff8.toInt()) {
            Contact(
                identifier = identifier,
                type = type,
                user = user
            )
        } else {
            // The constructor is cached in a volatile field, so the reflective lookup normally
            // runs once per adapter and later calls on other threads see the stored value.
            val localConstructor: Constructor<Contact> = constructorRef ?: Contact::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Profile::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                identifier,
                type,
                user,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Contact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("identifier")
            nullableStringAdapter.toJson(writer, value_.identifier)
            // The value is written under the JSON name status, so a round trip reads it back into
            // type.
            name("status")
            nullableStringAdapter.toJson(writer, value_.type)
            name("user")
            nullableProfileAdapter.toJson(writer, value_.user)
            endObject()
        }
    }
}
