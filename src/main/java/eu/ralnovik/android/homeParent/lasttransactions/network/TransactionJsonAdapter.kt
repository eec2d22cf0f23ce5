/*
 * Converts a Transaction to and from a JSON object with nine keys, handing each value to a
 * sub-adapter taken from the Moshi instance at construction. fromJson reads the keys in any order
 * into locals and ignores unknown keys. It rejects an explicit null for every key except
 * lastCommentReadAt, and a missing key for every field except lastCommentReadAt and
 * unreadCommentsCount. It then builds the object either directly or through Transaction's
 * default-argument constructor, which it finds by reflection and caches. toJson writes the same
 * keys back in a fixed order.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.Comment
import eu.ralnovik.android.data.models.Nodes
import java.lang.reflect.Constructor

class TransactionJsonAdapter(moshi: Moshi) : JsonAdapter<Transaction>() {
    /**
     * The order of these names fixes the indexes returned by selectName, which the when branches
     * in fromJson rely on; reordering them without renumbering the branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "processedAt", "amount", "category", "user", "unreadCommentsCount", "lastCommentReadAt", "comments")

    /**
     * Shared by id, title and processedAt; a null result from it is turned into an error by the
     * callers rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val amountAdapter: JsonAdapter<Amount> = moshi.adapter(Amount::class.java, emptySet(), "amount")

    private val categoryAdapter: JsonAdapter<Category> = moshi.adapter(Category::class.java, emptySet(), "category")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")

    /**
     * Integer.TYPE asks for the primitive int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "unreadCommentsCount")

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null for lastCommentReadAt
     * is kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastCommentReadAt")

    /**
     * The parameterized type lets Moshi pick an adapter for Nodes holding Comment elements rather
     * than a raw Nodes.
     */
    private val commentsAdapter: JsonAdapter<Nodes<Comment>> = moshi.adapter(Types.newParameterizedType(Nodes::class.java, Comment::class.java), emptySet(), "comments")

    @Volatile
    private var constructorRef: Constructor<Transaction>? = null

    override fun fromJson(reader: JsonReader): Transaction {
        // Bit mask of defaulted parameters; a cleared bit means the value was read from JSON
        var i = -1
        return reader.run {
            beginObject()
            var id: String? = null
            var title: String? = null
            var date: String? = null
            var amount: Amount? = null
            var category: Category? = null
            var user: User? = null
            // Placeholder only: if the key never appears, bit 6 of the mask stays set and this 0
            // is not what the default-argument constructor uses.
            var unreadCommentsCount: Int = 0
            var lastCommentReadAt: String? = null
            var comments: Nodes<Comment>? = null
            while (hasNext()) {
                // selectName returns the index of a matching name in options, or -1 for any other
                // key, which is then skipped together with its value.
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // An explicit JSON null raises unexpectedNull here, while an absent key is
                        // only caught after the loop by missingProperty.
                        id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                    }
                    1 -> {
                        title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    }
                    2 -> {
                        date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "processedAt",
                            "processedAt",
                            reader
                        )
                    }
                    3 -> {
                        amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader
                        )
                    }
                    4 -> {
                        category = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category",
                            "category",
                            reader
                        )
                    }
                    5 -> {
                        user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "user",
                            "user",
                            reader
                        )
                    }
                    6 -> {
                        unreadCommentsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "unreadCommentsCount",
                            "unreadCommentsCount",
                            reader
                        )
                        // 0x40 is bit 6, matching unreadCommentsCount as the seventh constructor
                        // parameter; clearing it from -1 gives -65.
                        i = i and 0x40.inv()
                    }
                    7 -> {
                        // No null check and no mask bit: an absent or null lastCommentReadAt
                        // simply stays null.
                        lastCommentReadAt = nullableStringAdapter.fromJson(reader)
                    }
                    8 -> {
                        comments = commentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "comments",
                            "comments",
                            reader
                        )
                    }
                }
            }
            endObject()
            // -65 means unreadCommentsCount was read, so every value is known and the ordinary
            // constructor can be called without reflection.
            if (i == -65) {
                return@run Transaction(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    date ?: throw Util.missingProperty("processedAt", "processedAt", reader),
                    amount ?: throw Util.missingProperty("amount", "amount", reader),
                    category ?: throw Util.missingProperty("category", "category", reader),
                    user ?: throw Util.missingProperty("user", "user", reader),
                    unreadCommentsCount,
                    lastCommentReadAt,
                    comments
                        ?: throw Util.missingProperty("comments", "comments", reader)
                )
            } else {
                // The parameter list must match Transaction's constructor order exactly, followed
                // by the int mask and the marker type that Kotlin's default-argument constructor
                // takes; a mismatch makes getDeclaredConstructor throw.
                @Suppress("UNCHECKED_CAST")
                val subConstructor = constructorRef
                    ?: Transaction::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Amount::class.java,
                        Category::class.java,
                        User::class.java,
                        Integer.TYPE,
                        String::class.java,
                        Nodes::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also {
                            constructorRef = it
                        }
                // The mask is passed still holding bit 6, so the constructor applies defaults for
                // parameters whose bits are set; the marker argument is always null.
                return@run subConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    date ?: throw Util.missingProperty("processedAt", "processedAt", reader),
                    amount ?: throw Util.missingProperty("amount", "amount", reader),
                    category ?: throw Util.missingProperty("category", "category", reader),
                    user ?: throw Util.missingProperty("user", "user", reader),
                    Integer.valueOf(unreadCommentsCount),
                    lastCommentReadAt,
                    comments
                        ?: throw Util.missingProperty("comments", "comments", reader),
                    Integer.valueOf(i),
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Transaction?) {
        // Null values are refused outright; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value.id)
            name("title")
            stringAdapter.toJson(this, value.title)
            // The processedAt property is written under the same key that fromJson reads into its
            // date local, so the two methods round-trip.
            name("processedAt")
            stringAdapter.toJson(this, value.processedAt)
            name("amount")
            amountAdapter.toJson(this, value.amount)
            name("category")
            categoryAdapter.toJson(this, value.category)
            name("user")
            userAdapter.toJson(this, value.user)
            name("unreadCommentsCount")
            intAdapter.toJson(this, value.unreadCommentsCount)
            name("lastCommentReadAt")
            nullableStringAdapter.toJson(this, value.lastCommentReadAt)
            name("comments")
            commentsAdapter.toJson(this, value.comments)
            endObject()
            return@run
        }
    }

    override fun toString(): String {
        // The capacity of 33 equals the length of the appended label.
        val stringBuilder = StringBuilder(33)
        return stringBuilder.run {
            append("GeneratedJsonAdapter(Transaction)")
            toString()
        }
    }
}
