/*
 * Converts Reactions to and from a JSON object with keys totalQuantity, emoji and
 * paginatedDetails, using child adapters taken from Moshi once at construction. fromJson records
 * in a bit mask which keys it saw. With all three it calls the constructor directly; otherwise it
 * uses a reflectively found constructor, cached in constructorRef, that applies the Kotlin
 * defaults for unseen keys. toJson writes all three keys in fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ReactionsJsonAdapter(moshi: Moshi) : JsonAdapter<Reactions>() {
    /**
     * selectName returns a key's index in this list, or -1 for an unknown key, so this order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("totalQuantity",
            "emoji",
            "paginatedDetails")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "totalQuantity")

    private val nullableEmojiAdapter: JsonAdapter<Emoji?> =
        moshi.adapter<Emoji?>(Emoji::class.java, emptySet(),
            "emoji")

    private val nodesOfReactionAdapter: JsonAdapter<Nodes<Reaction>> =
        moshi.adapter<Nodes<Reaction>>(Types.newParameterizedType(Nodes::class.java, Reaction::class.java),
            emptySet(), "paginatedDetails")

    @Volatile
    private var constructorRef: Constructor<Reactions>? = null

    override fun toString(): String {
        // Capacity 31 is the exact length: 20 characters of prefix plus 11 for "(Reactions)".
        return StringBuilder(31).apply {
            append("GeneratedJsonAdapter")
            append("(Reactions)")
        }.toString()
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): Reactions {
        var totalQuantity: Int? = 0
        var emoji: Emoji? = null
        var paginatedDetails: Nodes<Reaction>? = null
        // A set bit means the matching constructor parameter falls back to its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalQuantity = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, unlike emoji, because the property
                    // is a non-null Int.
                    if (totalQuantity == null) {
                        throw Util.unexpectedNull("totalQuantity",
                            "totalQuantity",
                            reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    emoji = nullableEmojiAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    paginatedDetails = nodesOfReactionAdapter.fromJson(reader)
                    if (paginatedDetails == null) {
                        throw Util.unexpectedNull("paginatedDetails",
                            "paginatedDetails",
                            reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped; a repeated known key just
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, so this branch means every key appeared. With
        // only totalQuantity present the mask is -2, so bits 1 and 2 stay set and the other path
        // gives emoji its default null and paginatedDetails its default Nodes().
        if (mask0 == -8) {
            return Reactions(totalQuantity as Int,
                emoji,
                paginatedDetails as Nodes<Reaction>)
        } else {
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                localConstructorRef =
                        Reactions::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Emoji::class.java,
                            Nodes::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // The trailing null fills the marker parameter; the 0 passed for an absent
            // totalQuantity is ignored because its mask bit is set.
            return localConstructorRef.newInstance(totalQuantity,
                emoji,
                paginatedDetails,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Reactions?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("totalQuantity")
        intAdapter.toJson(writer, value_.totalQuantity)
        writer.name("emoji")
        nullableEmojiAdapter.toJson(writer, value_.emoji)
        writer.name("paginatedDetails")
        nodesOfReactionAdapter.toJson(writer, value_.paginatedDetails)
        writer.endObject()
    }
}
