/*
 * Reads and writes RoundUpSaving as a JSON object with "vaultName" and "amount" keys, in any order
 * on input. Unknown keys are skipped. A bit mask records which keys appeared, and that decides
 * between the plain constructor and the reflective default-arguments one.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RoundUpSavingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoundUpSaving>() {
    /**
     * Index 0 is vaultName and index 1 is amount, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vaultName", "amount")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java, emptySet(), "vaultName")
    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter<Money>(Money::class.java, emptySet(), "amount")
    /**
     * The constructor is looked up on first use. If two threads race, the lookup runs twice and
     * both get an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RoundUpSaving>? = null

    override fun fromJson(reader: JsonReader): RoundUpSaving {
        var vaultName: String? = null
        var amount: Money? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value wins. Its bit was already cleared, so the mask does
            // not change.
            when (reader.selectName(options)) {
                0 -> {
                    vaultName = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the null is kept rather than
                    // replaced by the default.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    amount = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives -1 & ~1 & ~2 = ~3, so no default is needed.
        if (mask == 0x3.inv()) {
            return RoundUpSaving(
			        vaultName,
			        amount
			)
		} else {
            // The synthetic default-arguments constructor fills in the fields missing from the JSON
            val localConstructor: Constructor<RoundUpSaving>? =
				constructorRef ?: RoundUpSaving::class.java.getDeclaredConstructor(String::class.java, Money::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also  { constructorRef = it }
            // Each set bit in the mask makes the constructor ignore the passed argument and use
            // that parameter's default.
            return localConstructor!!.newInstance(
			        vaultName,
			        amount,
			        mask,
			        null
			)
		}
    }

    /**
     * Both names are written on every call, in a fixed order, whether or not their values are
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: RoundUpSaving?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                "write nullable values.")
        writer.beginObject()
        writer.name("vaultName")
        nullableStringAdapter.toJson(writer, value_.vaultName)
        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RoundUpSaving").append(')')
    }
}
