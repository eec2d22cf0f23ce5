/*
 * Converts VirtualCardPanResponse to and from JSON with Moshi, passing the nested body object to
 * the adapter Moshi supplies for VirtualCardPanBodyResponse. fromJson runs the same read loop as
 * the body adapter, with five keys, and toJson writes body before the four card fields.
 */
package eu.ralnovik.android.data.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VirtualCardPanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VirtualCardPanResponse>() {
    /**
     * Index 0 is body and 1 to 4 are the card fields; the when branches below depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "card_name", "card_pan",
            "card_exp_date", "card_cvc2")

    /**
     * Moshi resolves this adapter for the body type when the outer adapter is built, and fromJson
     * and toJson call it for the nested object.
     */
    private val nullableVirtualCardPanBodyResponseAdapter:
            JsonAdapter<VirtualCardPanBodyResponse?> =
            moshi.adapter(VirtualCardPanBodyResponse::class.java,
            emptySet(), "body")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java,
            emptySet(), "card_name")

    @Volatile
    private var constructorRef: Constructor<VirtualCardPanResponse>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("VirtualCardPanResponse").append(')') }

    override fun fromJson(reader: JsonReader): VirtualCardPanResponse {
        var body: VirtualCardPanBodyResponse? = null
        var card_name: String? = null
        var card_pan: String? = null
        var card_exp_date: String? = null
        var card_cvc2: String? = null
        // Each cleared bit marks a property that was read; -32 means all five were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    body =
                        this.nullableVirtualCardPanBodyResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    card_name =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    card_pan =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    card_exp_date =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    card_cvc2 =
                        this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unmatched names and their values are discarded, so extra keys never fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all five keys appeared.
        if (mask0 == -32) {
            return VirtualCardPanResponse(body = body, card_name = card_name, card_pan =
            card_pan, card_exp_date = card_exp_date, card_cvc2 = card_cvc2)
        }
        // Example: if the payload has only body, mask0 is -2. Bits 2, 4, 8 and 16 stay set, so the
        // default constructor gives the four top-level card fields their null defaults.
        val localConstructor: Constructor<VirtualCardPanResponse> =
                this.constructorRef ?:
                (VirtualCardPanResponse::class.java.getDeclaredConstructor(VirtualCardPanBodyResponse::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                })
        // The final null fills the marker parameter of the synthetic constructor looked up above;
        // mask0 tells it which arguments to replace with defaults.
        return localConstructor.newInstance(body, card_name, card_pan, card_exp_date, card_cvc2,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: VirtualCardPanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes body first and then the card fields, matching the order of options.
        writer.beginObject()
        writer.name("body")
        this.nullableVirtualCardPanBodyResponseAdapter.toJson(writer, value_.body)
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
