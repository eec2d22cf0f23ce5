/*
 * Converts FamilyReferral to and from a JSON object with eight keys, handing each value to a Moshi
 * adapter obtained once in the constructor. fromJson matches keys through the precomputed options
 * list and records which keys it saw in a bit mask. It then builds the object with the plain
 * constructor, or, when keys are missing, with Kotlin's default-argument constructor. That
 * constructor is found by reflection and cached in constructorRef. toJson writes the same keys in
 * declaration order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.referral.teen.data.ReferralUser
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FamilyReferralJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FamilyReferral>() {
    /**
     * The index of a name in this list is what selectName returns, so the case numbers in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "pending",
        "validated", "firstReferrals", "remainingCredit", "totalCredit", "giftMonths",
        "referralsCount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    /**
     * One adapter serves both pending and validated, since they share the type
     * Nodes<ReferralUser>.
     */
    private val nullableNodesOfReferralUserAdapter: JsonAdapter<Nodes<ReferralUser>?> = moshi.adapter(
        Types.newParameterizedType(Nodes::class.java, ReferralUser::class.java), emptySet(),
        "pending")

    private val nullableListOfReferralUserAdapter: JsonAdapter<List<ReferralUser>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ReferralUser::class.java), emptySet(),
        "firstReferrals")

    /**
     * Shared by remainingCredit and totalCredit.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
        emptySet(), "remainingCredit")

    /**
     * javaObjectType requests the boxed Integer so that JSON null maps to null. giftMonths and
     * referralsCount share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "giftMonths")

    /**
     * Filled on the first fromJson call that lacks a key. Volatile makes the stored value visible
     * to other threads, and if two threads look it up at once, each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FamilyReferral>? = null

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(FamilyReferral)") }

    override fun fromJson(reader: JsonReader): FamilyReferral {
        var code: String? = null
        var pending: Nodes<ReferralUser>? = null
        var validated: Nodes<ReferralUser>? = null
        var firstReferrals: List<ReferralUser>? = null
        var remainingCredit: Money? = null
        var totalCredit: Money? = null
        var giftMonths: Int? = null
        var referralsCount: Int? = null
        // Starts with all 32 bits set. Reading a key clears its bit, so a bit still set afterwards
        // means that property is absent and should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null still clears the bit, so it is kept as null rather than
            // treated as absent. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    pending = nullableNodesOfReferralUserAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    validated = nullableNodesOfReferralUserAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    firstReferrals = nullableListOfReferralUserAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    remainingCredit = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    totalCredit = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    giftMonths = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    referralsCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read; otherwise the synthetic constructor fills in defaults for the missing ones.
        if (mask0 == 0xFFFFFF00.toInt()) {
            return FamilyReferral(
                code = code,
                pending = pending,
                validated = validated,
                firstReferrals = firstReferrals,
                remainingCredit = remainingCredit,
                totalCredit = totalCredit,
                giftMonths = giftMonths,
                referralsCount = referralsCount
            )
        } else {
            val localConstructorRef = this.constructorRef
            val constructorRef = localConstructorRef ?: run {
                // The parameters are the eight property types, then the Int mask and the marker
                // type that Kotlin appends to a default-argument constructor.
                // Int::class.javaPrimitiveType matches the primitive mask parameter.
                val newConstructor =
                        FamilyReferral::class.java.getDeclaredConstructor(String::class.java,
                                Nodes::class.java, Nodes::class.java, List::class.java,
                                Money::class.java, Money::class.java, Int::class.javaObjectType,
                                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructor
                newConstructor
            }

            // mask0 tells the constructor which arguments to ignore in favour of their defaults,
            // and null fills the marker slot.
            val result = constructorRef.newInstance(code, pending, validated, firstReferrals,
                    remainingCredit, totalCredit, giftMonths, referralsCount, mask0, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: FamilyReferral?) {
        if (value_ == null) {
            // Null values are rejected here; wrapping the adapter with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null entry reaches the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("pending")
        nullableNodesOfReferralUserAdapter.toJson(writer, value_.pending)
        writer.name("validated")
        nullableNodesOfReferralUserAdapter.toJson(writer, value_.validated)
        writer.name("firstReferrals")
        nullableListOfReferralUserAdapter.toJson(writer, value_.firstReferrals)
        writer.name("remainingCredit")
        nullableMoneyAdapter.toJson(writer, value_.remainingCredit)
        writer.name("totalCredit")
        nullableMoneyAdapter.toJson(writer, value_.totalCredit)
        writer.name("giftMonths")
        nullableIntAdapter.toJson(writer, value_.giftMonths)
        writer.name("referralsCount")
        nullableIntAdapter.toJson(writer, value_.referralsCount)
        writer.endObject()
    }
}
