/*
 * Reads and writes SendMoneyInput as a JSON object with Moshi, passing each value to nested
 * adapters that are built once in the constructor. fromJson records in a bit mask which of the two
 * defaulted lists appeared. It then either calls the data class constructor directly or calls a
 * cached synthetic constructor that fills any absent list with its empty default. toJson writes
 * all four keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendMoneyInputJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendMoneyInput>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson: 0 internalUsersIds, 1
     * externalUsers, 2 amount, 3 reason. Any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "internalUsersIds",
            "externalUsers",
            "amount",
            "reason",
        )

    /**
     * One adapter serves both list properties, for reading and for writing.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                kotlin.String::class.java,
            ),
            emptySet(),
            "internalUsersIds",
        )

    private val amountInputAdapter: JsonAdapter<AmountInput> =
        moshi.adapter(
            AmountInput::class.java,
            emptySet(),
            "amount",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "reason",
        )

    /**
     * Filled on the first decode that lacks a list key and reused after that. Concurrent first
     * calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<SendMoneyInput>? = null

    override fun toString() =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("SendMoneyInput").append(')')
        }

    override fun fromJson(reader: JsonReader): SendMoneyInput {
        reader.beginObject()

        // Bits left set mark properties that take their constructor default
        var index = -1

        var internalUsersIds: List<String>? = null
        var externalUsers: List<String>? = null
        var amount: AmountInput? = null
        var reason: String? = null

        // Unknown keys are skipped along with their values. A repeated key is decoded again, and
        // the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    internalUsersIds =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("internalUsersIds", "internalUsersIds", reader)
                    // Clears bit 0, so -1 becomes -2. A JSON null here throws rather than falling
                    // back to the default.
                    index = index and 1.inv()
                }

                1 -> {
                    externalUsers =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("externalUsers", "externalUsers", reader)
                    // Clears bit 1, so once both lists are read, -1 has become -4.
                    index = index and 2.inv()
                }

                // amount and reason have no defaults, so they touch no bit. A missing key is
                // caught only after the loop, by missingProperty.
                2 -> {
                    amount =
                        amountInputAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)
                }

                3 -> {
                    reason =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reason", "reason", reader)
                }
            }
        }

        reader.endObject()

        // -4 means both list bits were cleared, so both lists were assigned non-null values and
        // the casts hold. JSON carrying only amount and reason leaves index at -1 and takes the
        // else branch.
        return if (index == -4) {
            SendMoneyInput(
                internalUsersIds =
                    @Suppress("UNCHECKED_CAST") (internalUsersIds as List<String>),
                externalUsers =
                    @Suppress("UNCHECKED_CAST") (externalUsers as List<String>),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
            )
        } else {
            // The synthetic constructor takes the four properties, then the mask and a marker.
            // Kotlin uses the declared default for each parameter whose mask bit is set. For
            // example, index -2 (only internalUsersIds read) gives externalUsers its empty
            // default.
            val localConstructor =
                constructorRef ?: SendMoneyInput::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    AmountInput::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // A list may still be null here, but only in a position whose mask bit tells the
            // constructor to ignore it. The final null fills the marker parameter.
            localConstructor.newInstance(
                internalUsersIds,
                externalUsers,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader),
                index,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SendMoneyInput?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("internalUsersIds")

        listOfStringAdapter.toJson(
            writer,
            value_.internalUsersIds,
        )

        writer.name("externalUsers")

        listOfStringAdapter.toJson(
            writer,
            value_.externalUsers,
        )

        writer.name("amount")

        amountInputAdapter.toJson(
            writer,
            value_.amount,
        )

        writer.name("reason")

        stringAdapter.toJson(
            writer,
            value_.reason,
        )

        writer.endObject()
    }
}
