/*
 * Converts VirtualCardPanBodyResponse to and from a JSON object with Moshi. fromJson gathers each
 * known key into a local variable and records it in mask0. When all four keys appear it calls the
 * normal constructor; otherwise it calls the reflective default-argument constructor, so absent
 * fields keep their declared defaults.
 */
package eu.ralnovik.android.data.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VirtualCardPanBodyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VirtualCardPanBodyResponse>() {
    /**
     * Key order here fixes the indices selectName returns, so it must match the when branches
     * below: 0 is card_name through 3 is card_cvc2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_name", "card_pan",
            "card_exp_date", "card_cvc2")

    /**
     * One nullable-string adapter is shared by all four fields, so a JSON null yields a null
     * property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java,
            emptySet(), "card_name")

    @Volatile
    private var constructorRef: Constructor<VirtualCardPanBodyResponse>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("VirtualCardPanBodyResponse")
                    .append(')') }

    override fun fromJson(reader: JsonReader): VirtualCardPanBodyResponse {
        var card_name: String? = null
        var card_pan: String? = null
        var card_exp_date: String? = null
        var card_cvc2: String? = null
        // Each cleared bit marks a property that was read; -16 means all four were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    card_name =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    card_pan =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    card_exp_date =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    card_cvc2 =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // selectName consumes no name when it returns -1, so the unknown name and its
                    // value are both skipped and extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so every key was read and no defaults are
        // needed.
        if (mask0 == -16) {
            return VirtualCardPanBodyResponse(card_name = card_name, card_pan =
            card_pan, card_exp_date = card_exp_date, card_cvc2 = card_cvc2)
        }
        // Example: if only card_name and card_pan are sent, mask0 is -4, whose set bits 4 and 8
        // make the default constructor use the declared null for card_exp_date and card_cvc2.
        val localConstructor: Constructor<VirtualCardPanBodyResponse> =
                this.constructorRef ?:
                (VirtualCardPanBodyResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                })
        return localConstructor.newInstance(card_name, card_pan, card_exp_date, card_cvc2,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: VirtualCardPanBodyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_name")
        this.nullableStringAdapter.toJson(writer, value_.card_name)
        writer.name("card_pan")
        this.nullableStringAdapter.toJson(writer, value_.card_pan)
        writer.name("card_exp_date")
        this.nullableStringAdapter.toJson(writer, value_.card_exp_date)
        writer.name("card_cvc2")
        this.nullableStringAdapter.toJson(writer, value_.card_cvc2)
        writer.endObject()
    }
}
