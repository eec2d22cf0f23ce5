/*
 * Reads and writes TopupAccount as JSON; its three properties paymentId, secureFormUrl and errors
 * are all optional. fromJson clears one mask bit per property seen. If all three appeared it calls
 * the primary constructor; otherwise it calls the default-argument constructor found by reflection
 * and cached in constructorRef. toJson writes all three names in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TopupAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopupAccount>() {

    private val options = JsonReader.Options.of("paymentId", "secureFormUrl", "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, mutableSetOf(), "paymentId")

    @Volatile
    private var constructorRef: Constructor<TopupAccount>? = null

    /**
     * Built for List<NetworkError> through a parameterized MutableList type, since Kotlin's List
     * and MutableList both map to java.util.List.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, NetworkError::class.java),
            mutableSetOf(), "errors")

    override fun fromJson(reader: JsonReader): TopupAccount {
        reader.beginObject()
        // The bits are paymentId 1, secureFormUrl 2 and errors 4. An explicit null still clears
        // its bit, so it overrides the default.
        var mask0 = -1
        var errors: List<NetworkError>? = null
        var paymentId: String? = null
        var secureFormUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    paymentId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    secureFormUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    errors = this.nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with 1+2+4 cleared, meaning all three names appeared.
        return if (mask0 == -8) {
            TopupAccount(paymentId, secureFormUrl, errors)
        } else {
            // Some fields were absent: use the synthetic constructor that fills in defaults by mask
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The List parameter erases to java.util.List, which MutableList::class.java also
                // gives, so this signature matches the constructor.
                constructorRef = TopupAccount::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // For example, JSON holding only paymentId leaves mask0 at -5, so secureFormUrl and
            // errors take their defaults; the trailing null fills the marker slot.
            constructorRef.newInstance(paymentId, secureFormUrl, errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TopupAccount?) {
        // A null value is rejected; wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("paymentId")
            nullableStringAdapter.toJson(writer, value.paymentId)
            writer.name("secureFormUrl")
            this.nullableStringAdapter.toJson(writer, value.secureFormUrl)
            writer.name("errors")
            this.nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 34 is the exact length of GeneratedJsonAdapter(TopupAccount).
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter").append("(TopupAccount)")
        return sb.toString()
    }
}
