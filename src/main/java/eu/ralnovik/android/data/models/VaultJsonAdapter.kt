/*
 * Converts Vault to and from JSON with Moshi, passing each property to an adapter requested from
 * the Moshi instance at construction. One String adapter is shared by id, name and color, and one
 * Money adapter by balance and goal. fromJson walks the object once, stores each recognised value
 * in a local and clears that key's bit in a mask. It then builds the Vault directly when all ten
 * keys appeared, or otherwise through a cached reflective defaults constructor. toJson writes all
 * ten keys in declaration order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class VaultJsonAdapter(moshi: Moshi): JsonAdapter<Vault>() {
    /**
     * Option indices 0 to 9 follow this list and match both the when branches and the mask bits 1
     * through 512 in fromJson, so reordering one requires reordering the others.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "emoji", "color",
        "balance", "user", "goal", "transactions", "isRoundUpSaving", "recurringSaving")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "id")
    private val nullableEmojiAdapter: JsonAdapter<Emoji?> = moshi.adapter(Emoji::class.java,
        emptySet(), "emoji")
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
    emptySet(), "balance")
    private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
        emptySet(), "user")
    private val nullableNodesOfTransactionAdapter: JsonAdapter<Nodes<Transaction>?> =
    moshi.adapter(Types.newParameterizedType(Nodes::class.java, Transaction::class.java),
        emptySet(), "transactions")
    /**
     * This adapter is non-nullable, so isRoundUpSaving is the one property here that rejects an
     * explicit JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isRoundUpSaving")
    private val nullableRecurringSavingsAdapter: JsonAdapter<RecurringSavings?> =
    moshi.adapter(RecurringSavings::class.java, emptySet(), "recurringSaving")

    @Volatile
    private var constructorRef: Constructor<Vault>? = null

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Vault)".
     */
    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Vault").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Vault {
        var id: String? = null
        var name: String? = null
        var emoji: Emoji? = null
        var color: String? = null
        var balance: Money? = null
        var user: Profile? = null
        var goal: Money? = null
        var transactions: Nodes<Transaction>? = null
        var isRoundUpSaving = false
        var recurringSavings: RecurringSavings? = null
        // Bit n stays set until the key with option index n is read. A repeated key overwrites the
        // earlier value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and such keys are skipped together
            // with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    emoji = nullableEmojiAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    balance = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    user = nullableProfileAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    goal = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    transactions = nullableNodesOfTransactionAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    // An absent key keeps the local false, while an explicit null throws a
                    // JsonDataException naming the property.
                    isRoundUpSaving = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRoundUpSaving",
                            "isRoundUpSaving", reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    recurringSavings = nullableRecurringSavingsAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with the low ten bits cleared, so every key was present. If only "goal" was
        // missing, bit 64 stays set, mask0 is -960 and the else branch runs.
        return if (mask0 == -1024) {
            Vault(
                id = id,
                name = name,
                emoji = emoji,
                color = color,
                balance = balance,
                user = user,
                goal = goal,
                transactions = transactions,
                isRoundUpSaving = isRoundUpSaving,
                recurringSaving = recurringSavings
            )
        } else {
            // The parameter list is the ten properties followed by the Int mask and the marker
            // type, matching Kotlin's defaults constructor.
            val localConstructor: Constructor<Vault> = this.constructorRef ?:
            Vault::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Emoji::class.java,
                String::class.java,
                Money::class.java,
                Profile::class.java,
                Money::class.java,
                Nodes::class.java,
                Boolean::class.java,
                RecurringSavings::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Parameters whose mask bit is still set receive Vault's declared defaults instead of
            // the null or false locals, and the final null fills the marker slot.
            localConstructor.newInstance(
                id,
                name,
                emoji,
                color,
                balance,
                user,
                goal,
                transactions,
                isRoundUpSaving,
                recurringSavings,
                mask0,
                null
            )
        }
    }

    /**
     * A null Vault throws. Whether keys with null values are emitted depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Vault?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("emoji")
        nullableEmojiAdapter.toJson(writer, value_.emoji)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("balance")
        nullableMoneyAdapter.toJson(writer, value_.balance)
        writer.name("user")
        nullableProfileAdapter.toJson(writer, value_.user)
        writer.name("goal")
        nullableMoneyAdapter.toJson(writer, value_.goal)
        writer.name("transactions")
        nullableNodesOfTransactionAdapter.toJson(writer, value_.transactions)
        writer.name("isRoundUpSaving")
        booleanAdapter.toJson(writer, value_.isRoundUpSaving)
        writer.name("recurringSaving")
        nullableRecurringSavingsAdapter.toJson(writer, value_.recurringSaving)
        writer.endObject()
    }
}
