/*
 * Converts a Reaction to and from a JSON object with the keys id, emoji, user and quantity. Nested
 * emoji and user values go through adapters obtained from the Moshi instance. fromJson clears one
 * mask bit per key it sees, so absent keys fall back to the defaults declared on Reaction. An
 * object with every key present uses the ordinary constructor; any other object goes through a
 * cached reflective constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reaction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "emoji", "user", "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableEmojiAdapter: JsonAdapter<Emoji?> =
            moshi.adapter(Emoji::class.java, emptySet(), "emoji")

    private val nullableUserAdapter: JsonAdapter<User?> =
            moshi.adapter(User::class.java, emptySet(), "user")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "quantity")

    @Volatile
    private var constructorRef: Constructor<Reaction>? = null

    override fun fromJson(reader: JsonReader): Reaction {
        var id: String? = null
        var emoji: Emoji? = null
        var user: User? = null
        var quantity: Int = 0
        // Bits 0 to 3 track id, emoji, user and quantity in that order, and a bit still set after
        // the loop marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    emoji = nullableEmojiAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    user = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    // quantity is a non-null Int, so a JSON null is rejected rather than stored;
                    // the local starts at 0 only as a placeholder until the mask decides which
                    // constructor runs.
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                            "quantity", reader)
                    mask0 = mask0 and (0x8.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared gives 0xfffffff0. For {"id":"a","quantity":2} the mask is -1
        // with bits 0 and 3 cleared, which is 0xfffffff6, so emoji and user keep their defaults
        // through the reflective path.
        return if (mask0 == 0xfffffff0.toInt()) {
            Reaction(
                    id = id,
                    emoji = emoji,
                    user = user,
                    quantity = quantity
            )
        } else {
            val localConstructorRef = this.constructorRef ?:
                    Reaction::class.java.getDeclaredConstructor(String::class.java, Emoji::class.java,
                    User::class.java, Int::class.javaPrimitiveType, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared parameter order, then the mask, then null for the
            // marker parameter.
            localConstructorRef.newInstance(id, emoji, user, quantity, mask0, null)
        }
    }

    override fun toString(): String =
            buildString(30) {
                append("GeneratedJsonAdapter(")
                append("Reaction")
                append(')')
            }

    override fun toJson(writer: JsonWriter, value_: Reaction?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("emoji")
        nullableEmojiAdapter.toJson(writer, value_.emoji)
        writer.name("user")
        nullableUserAdapter.toJson(writer, value_.user)
        writer.name("quantity")
        // quantity is written as a plain number in every case, because the property can never be
        // null.
        intAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}
