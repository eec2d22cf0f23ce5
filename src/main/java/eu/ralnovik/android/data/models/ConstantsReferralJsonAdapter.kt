/*
 * Converts ConstantsReferral to and from a JSON object with the keys maxReferralAmount,
 * referralAmount and referrerAmount. All three values are read and written through one shared
 * Moshi adapter for nullable Money. While reading, a bit mask records which keys appeared. When
 * all three appeared, the primary constructor is called directly; otherwise a defaults constructor
 * is found by reflection, cached in constructorRef, and lets missing properties keep their
 * declared defaults. Writing emits all three names in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConstantsReferralJsonAdapter(moshi: Moshi) : JsonAdapter<ConstantsReferral>() {
    /**
     * The order here fixes the indexes that selectName returns: 0 is maxReferralAmount, 1 is
     * referralAmount and 2 is referrerAmount, so reordering these names must be matched in the
     * when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("maxReferralAmount", "referralAmount", "referrerAmount")

    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter(Money::class.java, emptySet(), "maxReferralAmount")

    @Volatile
    private var constructorRef: Constructor<ConstantsReferral>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConstantsReferral)"
    }

    override fun fromJson(reader: JsonReader): ConstantsReferral {
        var maxReferralAmount: Money? = null
        var referralAmount: Money? = null
        var referrerAmount: Money? = null
        // The mask starts with every bit set, and each key read clears its own bit (bit 0, 1 or
        // 2). A key given twice keeps the later value, and a key given as JSON null still counts
        // as present.
        var mask = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // selectName returned -1 for an unknown key, so both its name and its
                        // whole value are skipped and extra fields do not fail the parse.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        maxReferralAmount = nullableMoneyAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        referralAmount = nullableMoneyAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        referrerAmount = nullableMoneyAdapter.fromJson(this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                }
            }
            endObject()
        }
        // Example: if only referralAmount is present, the mask is 0xfffffffd rather than
        // 0xfffffff8, so the else branch runs and the still-set bits 0 and 2 make
        // maxReferralAmount and referrerAmount take their defaults.
        return if (mask == 0xfffffff8.toInt()) {
            ConstantsReferral(
                maxReferralAmount = maxReferralAmount,
                referralAmount = referralAmount,
                referrerAmount = referrerAmount
            )
        } else {
            // Kotlin's defaults constructor takes the three parameters, then an int mask whose set
            // bits choose the defaulted parameters, then a marker argument that is passed as null.
            val localConstructor: Constructor<ConstantsReferral> = constructorRef ?: ConstantsReferral::class.java.getDeclaredConstructor(
                Money::class.java,
                Money::class.java,
                Money::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                maxReferralAmount,
                referralAmount,
                referrerAmount,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConstantsReferral?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("maxReferralAmount")
            // Null amounts are passed on to the Money adapter, so whether the name appears with a
            // null value depends on the writer's serializeNulls setting.
            nullableMoneyAdapter.toJson(writer, value_.maxReferralAmount)
            name("referralAmount")
            nullableMoneyAdapter.toJson(writer, value_.referralAmount)
            name("referrerAmount")
            nullableMoneyAdapter.toJson(writer, value_.referrerAmount)
            endObject()
        }
    }
}
