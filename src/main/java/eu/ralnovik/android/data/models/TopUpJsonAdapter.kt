/*
 * Reads and writes TopUp objects as JSON through Moshi, passing each property to a child adapter
 * that the Moshi instance supplies at construction. fromJson matches names against a fixed options
 * table and records in a bit mask which optional properties appeared. It requires __typename,
 * amount, processedAt and transaction. When all five optional properties were present it calls the
 * primary constructor; otherwise it calls TopUp's default-argument constructor through reflection,
 * cached in constructorRef. toJson writes all nine properties in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TopUpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopUp>() {

    /**
     * Each name's position here is the selectName result handled in fromJson, so reordering this
     * list without the when branches would bind values to the wrong properties.
     */
    private val options = JsonReader.Options.of("__typename", "amount", "processedAt", "imageUrl",
            "message", "frequency", "reason", "sender", "transaction")

    private val typenameAdapter: JsonAdapter<TopUp.Typename> = moshi.adapter(TopUp.Typename::class.java, emptySet(), "typename")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "processedAt")

    /**
     * This one adapter is shared by imageUrl, message and reason even though it is looked up under
     * the name imageUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, mutableSetOf(), "imageUrl")

    private val nullableFrequencyAdapter: JsonAdapter<TopUp.Frequency?> = moshi.adapter(TopUp.Frequency::class.java, mutableSetOf(), "frequency")

    private val nullableMembershipsAdapter: JsonAdapter<Memberships?> = moshi.adapter(Memberships::class.java, emptySet(), "sender")

    private val transactionAdapter: JsonAdapter<Transaction> = moshi.adapter(Transaction::class.java, emptySet(), "transaction")

    /**
     * Cached after the first reflective lookup so later calls skip getDeclaredConstructor;
     * Volatile makes one thread's write visible to others, and a race only repeats the lookup.
     */
    @kotlin.jvm.Volatile
    private var constructorRef: Constructor<TopUp>? = null

    override fun fromJson(reader: JsonReader): TopUp {
        var typename: TopUp.Typename? = null
        var amount: Money? = null
        var processedAt: String? = null
        var imageUrl: String? = null
        var message: String? = null
        var frequency: TopUp.Frequency? = null
        var reason: String? = null
        var sender: Memberships? = null
        var transaction: Transaction? = null
        reader.beginObject()
        // Starts with all bits set, and each optional property found clears its bit (imageUrl 8,
        // message 0x10, frequency 0x20, reason 0x40, sender 0x80), so a bit still set means that
        // property was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown name is skipped together with its value, so extra fields in the
                    // payload don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    typename = this.typenameAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here, separately from
                    // the missing-property errors raised after the loop.
                    if (typename == null) {
                        throw Util.unexpectedNull("typename", "__typename", reader)
                    }
                }
                1 -> {
                    amount = this.moneyAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                2 -> {
                    processedAt = this.stringAdapter.fromJson(reader)
                    if (processedAt == null) {
                        throw Util.unexpectedNull("processedAt", "processedAt", reader)
                    }
                }
                3 -> {
                    // An explicit null still clears the bit, so the null is kept rather than
                    // replaced by the constructor default.
                    imageUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    frequency = this.nullableFrequencyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    reason = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    sender = this.nullableMembershipsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    transaction = this.transactionAdapter.fromJson(reader)
                    if (transaction == null) {
                        throw Util.unexpectedNull("transaction", "transaction", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -249 is -1 with 8+0x10+0x20+0x40+0x80 = 248 cleared, meaning every optional property was
        // seen and no defaults are needed. Required properties are then checked in declaration
        // order, so the first missing one is the one reported.
        return if (mask0 == -249) {
            if (typename == null) {
                throw Util.missingProperty("typename", "__typename", reader)
            } else if (amount == null) {
                throw Util.missingProperty("amount", "amount", reader)
            } else if (processedAt == null) {
                throw Util.missingProperty("processedAt", "processedAt", reader)
            } else {
                if (transaction != null) {
                    return TopUp(typename, amount, processedAt, imageUrl, message, frequency, reason, sender, transaction)
                }
                throw Util.missingProperty("transaction", "transaction", reader)
            }
        } else {
            // Some optional fields were absent: use the synthetic constructor that fills in defaults by mask
            val classRef: Constructor<TopUp> = this.constructorRef ?: TopUp::class.java.getDeclaredConstructor(TopUp.Typename::class.java,
                    Money::class.java, String::class.java, String::class.java, String::class.java, TopUp.Frequency::class.java,
                    String::class.java, Memberships::class.java, Transaction::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The array holds the nine properties, then the mask and the marker slot, matching the
            // parameter types looked up above.
            val args = arrayOfNulls<Any>(11)
            if (typename == null) {
                throw Util.missingProperty("typename", "__typename", reader)
            } else {
                args[0] = typename
                if (amount == null) {
                    throw Util.missingProperty("amount", "amount", reader)
                } else {
                    args[1] = amount
                    if (processedAt == null) {
                        throw Util.missingProperty("processedAt", "processedAt", reader)
                    } else {
                        args[2] = processedAt
                        args[3] = imageUrl
                        args[4] = message
                        args[5] = frequency
                        args[6] = reason
                        args[7] = sender
                        if (transaction == null) {
                            throw Util.missingProperty("transaction", "transaction", reader)
                        } else {
                            args[8] = transaction
                            // Bits still set tell the constructor to use a parameter's default.
                            // For example, if only message was absent, mask0 is -249 with 0x10 set
                            // again, which is -233.
                            args[9] = mask0
                            // The last slot is only the marker parameter and is passed as null.
                            args[10] = null as Any?

                            return classRef.newInstance(*args)
                        }
                    }
                }
            }
        }

    }

    override fun toJson(writer: JsonWriter, value: TopUp?) {
        // A null value is rejected, so a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("__typename")
            this.typenameAdapter.toJson(writer, value.typename)
            writer.name("amount")
            this.moneyAdapter.toJson(writer, value.amount)
            writer.name("processedAt")
            this.stringAdapter.toJson(writer, value.processedAt)
            // Nullable values are written as well, but with serializeNulls off Moshi's writer
            // drops the name when its value is null.
            writer.name("imageUrl")
            this.nullableStringAdapter.toJson(writer, value.imageUrl)
            writer.name("message")
            this.nullableStringAdapter.toJson(writer, value.message)
            writer.name("frequency")
            this.nullableFrequencyAdapter.toJson(writer, value.frequency)
            writer.name("reason")
            this.nullableStringAdapter.toJson(writer, value.reason)
            writer.name("sender")
            this.nullableMembershipsAdapter.toJson(writer, value.sender)
            writer.name("transaction")
            this.transactionAdapter.toJson(writer, value.transaction)
            writer.endObject()
        }
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(TopUp); 27 is its exact length.
     */
    override fun toString(): String {
        val sb = StringBuilder(27)
        sb.append("GeneratedJsonAdapter").append("(TopUp)")
        return sb.toString()
    }
}
