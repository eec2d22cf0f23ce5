/*
 * Converts TransferMoneyResponse to and from a JSON object with one transferMoney key, and hands
 * its value to Moshi's VaultResponse adapter. fromJson records in mask0 whether the key was seen.
 * If so, it calls the primary constructor. If not, it calls Kotlin's defaults constructor, found
 * by reflection and cached in constructorRef, so transferMoney gets its default of null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TransferMoneyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransferMoneyResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("transferMoney")

    private val nullableVaultResponseAdapter: JsonAdapter<VaultResponse?> = moshi.adapter(VaultResponse::class.java, emptySet(), "transferMoney")

    @Volatile
    private var constructorRef: Constructor<TransferMoneyResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransferMoneyResponse)"

    override fun fromJson(reader: JsonReader): TransferMoneyResponse {
        var transferMoney: VaultResponse? = null
        // Bit 0 set means transferMoney still needs its default. Reading the key clears that bit,
        // giving -2 (0xfffffffe) even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped whole, including any nested values.
                    reader.skipValue()
                }
                0 -> {
                    transferMoney = nullableVaultResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly.
            TransferMoneyResponse(
                transferMoney
            )
        } else {
            val localConstructor: Constructor<TransferMoneyResponse> =
                this.constructorRef ?: TransferMoneyResponse::class.java.getDeclaredConstructor(VaultResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                transferMoney,
                mask0,
                null
                                        )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransferMoneyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transferMoney")
        nullableVaultResponseAdapter.toJson(writer, value_.transferMoney)
        writer.endObject()
    }
}
