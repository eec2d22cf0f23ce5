/*
 * Converts DigitalWalletToken to and from a JSON object holding token and paymentProvider.
 * fromJson decodes token with a nullable String adapter and paymentProvider with Moshi's adapter
 * for the MobilePaymentProvider enum. It skips any other key and tracks which of the two keys were
 * read in a two-bit mask. When both were read it calls the primary constructor; otherwise it calls
 * the cached defaults constructor. toJson writes both keys.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.Transaction.MobilePaymentProvider
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DigitalWalletTokenJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalWalletToken>() {

    /**
     * Index 0 is token and index 1 is paymentProvider, matching the bits 0x1 and 0x2 that fromJson
     * clears.
     */
    private val options = JsonReader.Options.of(
        "token",
        "paymentProvider",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )

    /**
     * How a provider is spelled in JSON is decided by whatever adapter Moshi returns for the enum
     * type.
     */
    private val nullableMobilePaymentProviderAdapter: JsonAdapter<Transaction.MobilePaymentProvider?> = moshi.adapter(
        Transaction.MobilePaymentProvider::class.java,
        emptySet(),
        "paymentProvider",
    )

    @Volatile
    private var constructorRef: Constructor<DigitalWalletToken>? = null

    override fun toString() = buildString(40) { append("GeneratedJsonAdapter(DigitalWalletToken)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DigitalWalletToken {
        // Starting at -1 marks both properties as unread, and each decoded key clears only its own
        // bit.
        var i = -1
        reader.beginObject()

        var token: String? = null
        var paymentProvider: MobilePaymentProvider? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000001.inv()
                }

                1 -> {
                    paymentProvider = nullableMobilePaymentProviderAdapter.fromJson(reader)
                    i = i and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // All property bits cleared means every field was read; otherwise the defaults constructor fills the missing ones.
        return if (i == 0x00000003.inv()) DigitalWalletToken(token, paymentProvider) else {
            val localConstructorRef = constructorRef
            val constructor = localConstructorRef
                ?: DigitalWalletToken::class.java.getDeclaredConstructor(
                    String::class.java,
                    MobilePaymentProvider::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Example: {"token":"t"} clears only bit 0x1, leaving i equal to ~0x1. Because bit 0x2
            // is still set, the constructor uses the default null for paymentProvider.
            constructor.newInstance(token, paymentProvider, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DigitalWalletToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output key order is fixed, but fromJson accepts the two keys in either order, so the
        // orders do not have to match.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)

        writer.name("paymentProvider")
        nullableMobilePaymentProviderAdapter.toJson(writer, value.paymentProvider)

        writer.endObject()
    }
}
