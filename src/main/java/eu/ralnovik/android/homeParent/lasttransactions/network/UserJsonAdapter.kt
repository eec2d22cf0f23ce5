/*
 * Converts a User to and from a JSON object with the keys avatar, firstName and lastName, any of
 * which may be absent or null. fromJson records in a bit mask which keys appeared. It uses that
 * mask to choose between the plain constructor and a default-argument constructor that it finds by
 * reflection and caches. toJson writes all three keys back in order.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("avatar", "firstName", "lastName")

    private val avatarAdapter: JsonAdapter<Avatar?> = moshi.adapter(Avatar::class.java, emptySet(), "avatar")

    /**
     * Shared by firstName and lastName; nullable, so JSON nulls are stored as null rather than
     * rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Cached on first use of the reflective path; concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun fromJson(reader: JsonReader): User {
        return reader.run {
            beginObject()
            var avatar: Avatar? = null
            var firstName: String? = null
            var lastName: String? = null
            // Bit mask of defaulted parameters; a cleared bit means the value was read from JSON
            var i = -1
            while (reader.hasNext()) {
                // Each recognised key clears its own bit: avatar clears bit 0, firstName bit 1 and
                // lastName bit 2, even when the value read is null.
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        avatar = avatarAdapter.fromJson(reader)
                        i = i and 1.inv()
                    }
                    1 -> {
                        firstName = stringAdapter.fromJson(reader)
                        i = i and 2.inv()
                    }
                    2 -> {
                        lastName = stringAdapter.fromJson(reader)
                        i = i and 4.inv()
                    }
                }
            }

            endObject()
            // All three keys present gives -1 with bits 0 to 2 cleared, which is -8, so the direct
            // constructor is used.
            if (i == -8) {
                User(avatar, firstName, lastName)
            } else {
                // Otherwise, for example when only firstName appears (mask -3), the reflective
                // constructor takes User's null defaults for the parameters whose bits are still
                // set.
                @Suppress("UNCHECKED_CAST")
                val constructor = constructorRef
                    ?: User::class.java.getDeclaredConstructor(
                        Avatar::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also {
                            constructorRef = it
                        }
                // Arguments follow the declared order: the three fields, the boxed mask, and a
                // null marker.
                constructor.newInstance(avatar, firstName, lastName, Integer.valueOf(i), null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        // Null values are refused; wrap the adapter with nullSafe() to write a null User.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("avatar")
            avatarAdapter.toJson(this, value.avatar)
            name("firstName")
            stringAdapter.toJson(this, value.firstName)
            name("lastName")
            stringAdapter.toJson(this, value.lastName)
            endObject()
        }
    }

    override fun toString(): String {
        // The capacity of 26 equals the length of the appended label.
        val stringBuilder = StringBuilder(26)
        return stringBuilder.run {
            append("GeneratedJsonAdapter(User)")
            toString()
        }
    }
}
