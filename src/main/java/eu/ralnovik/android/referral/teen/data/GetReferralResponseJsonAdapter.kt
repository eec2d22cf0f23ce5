/*
 * Converts GetReferralResponse to and from JSON with Moshi, handing "me" and "errors" to adapters
 * built once from the Moshi instance. fromJson walks the object's names and records in a bitmask
 * which defaulted fields it read. When both were read, it calls the ordinary constructor.
 * Otherwise it uses the synthetic defaults constructor, which it finds by reflection and caches.
 * toJson always writes both names, even when "me" is null.
 */
package eu.ralnovik.android.referral.teen.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.NetworkError
import java.lang.reflect.Constructor

class GetReferralResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetReferralResponse>() {
    /**
     * The order of the names fixes the indexes that selectName returns: 0 for "me" and 1 for
     * "errors".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("me", "errors")

    private val referralDataAdapter: JsonAdapter<ReferralData?> = moshi.adapter(ReferralData::class.java, emptySet(), "me")

    private val errorsAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    /**
     * Volatile, so a constructor looked up during one call is visible to later calls on other
     * threads. A race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetReferralResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GetReferralResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetReferralResponse {
        val result: GetReferralResponse
        // Each cleared bit marks a field read from JSON: bit 0 for "me" and bit 1 for "errors". A
        // bit left set tells the defaults constructor to use the declared default.
        var mask0 = -1
        var me: ReferralData? = null
        var errors: List<NetworkError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    me = referralDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit JSON null for "errors" throws instead of falling back to the
                    // empty-list default.
                    errors = errorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // For example, when both names are present, bits 0 and 1 are cleared from -1, which leaves
        // 0xfffffffc.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            result = GetReferralResponse(
                me = me,
                errors = errors as List<NetworkError>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetReferralResponse> = this.constructorRef ?:
                GetReferralResponse::class.java.getDeclaredConstructor(ReferralData::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(me, errors, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetReferralResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("me")
        referralDataAdapter.toJson(writer, value_.me)

        writer.name("errors")
        errorsAdapter.toJson(writer, value_.errors)

        writer.endObject()
    }
}
