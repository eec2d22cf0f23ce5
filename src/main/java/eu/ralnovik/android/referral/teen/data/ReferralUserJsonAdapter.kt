/*
 * Reads and writes a ReferralUser as a JSON object with thirteen named fields, handing each
 * field's value to a Moshi adapter for its type. While reading, fromJson tracks in a bit mask
 * which fields other than id were present. If all twelve of those fields were present, it calls
 * the ReferralUser constructor directly. Otherwise it calls a synthetic constructor found by
 * reflection, passing the mask so that absent parameters take their Kotlin defaults. toJson writes
 * every field back in a fixed order.
 */
package eu.ralnovik.android.referral.teen.data

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.Image
import eu.ralnovik.android.data.models.Money
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE, DO NOT MODIFY DIRECTLY
 */
class ReferralUserJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralUser>() {
    /**
     * The default-argument constructor is looked up on first need and cached here. Concurrent
     * first calls may each look it up, and the last write is the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<ReferralUser>? = null

    /**
     * One String adapter serves id, firstName, lastName, username and createdAt.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val imageAdapter = moshi.adapter<Image>(Image::class.java, emptySet(), "avatar")
    /**
     * javaObjectType asks for the boxed Boolean, so JSON null can be read as a Kotlin null for the
     * five optional flags.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "onboardingDone")
    /**
     * Boolean::class.java is the primitive boolean type; it is used only for isValidated, which
     * may not be null.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isValidated")
    private val moneyAdapter = moshi.adapter<Money>(Money::class.java, emptySet(), "referrerAmount")
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the branches in fromJson and the bits they clear.
     */
    private val options = JsonReader.Options.of("id", "firstName", "lastName", "username",
        "avatar", "onboardingDone", "isKycDone", "paidForSubscriptionOnce", "cardOrdered", "createdAt",
        "isValidated", "referrerAmount", "isTopupDone")

    override fun fromJson(reader: JsonReader): ReferralUser? {
        // All bits start set; each branch except id clears its own bit, so a set bit left at the
        // end marks a parameter that was never read and should take its default.
        var mask = -1

        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var username: String? = null
        var avatar: Image? = null
        var onboardingDone: Boolean? = null
        var isKycDone: Boolean? = null
        var paidForSubscriptionOnce: Boolean? = null
        var cardOrdered: Boolean? = null
        var createdAt: String? = null
        // Primitive placeholder; if the key is absent, its mask bit stays set and this false is
        // ignored in favour of the constructor default.
        var isValidated: Boolean = false
        var referrerAmount: Money? = null
        var isTopupDone: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id clears no mask bit, so its presence never affects which constructor path is
                // taken.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    username = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    avatar = imageAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    onboardingDone = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    isKycDone = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    paidForSubscriptionOnce = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    cardOrdered = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    // A JSON null here fails with an error naming the isValidated field, rather
                    // than storing a null into a primitive.
                    isValidated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValidated", "isValidated", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    referrerAmount = moneyAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    isTopupDone = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not listed in options are consumed along with their whole value, so the
                    // reader stays aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        // This fails if the reader is not positioned at the object's closing brace.
        reader.endObject()
        // Clearing bits 0x2 through 0x1000 from -1 leaves 0xffffe001, so equality holds only when
        // fields 1–12 were all present. For example, if createdAt was missing, bit 0x200 stays set
        // and the reflective path is used.
        if (mask == 0xffffe001.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ReferralUser(
                id = id,
                firstName = firstName,
                lastName = lastName,
                username = username,
                avatar = avatar,
                onboardingDone = onboardingDone,
                isKycDone = isKycDone,
                paidForSubscriptionOnce = paidForSubscriptionOnce,
                cardOrdered = cardOrdered,
                createdAt = createdAt,
                isValidated = isValidated,
                referrerAmount = referrerAmount,
                isTopupDone = isTopupDone
            )
        } else {
            // The parameter list mirrors the constructor's types and order, followed by an int
            // mask and the marker type that Kotlin adds to default-argument constructors. Any
            // change to ReferralUser's properties must be reflected here.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ReferralUser> =
                this.constructorRef ?: ReferralUser::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Image::class.java,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java,
                    Boolean::class.javaPrimitiveType, Money::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask tells the synthetic constructor which arguments to replace with
            // defaults, and null fills the marker parameter.
            return localConstructor.newInstance(id, firstName, lastName, username, avatar, onboardingDone,
                isKycDone, paidForSubscriptionOnce, cardOrdered, createdAt, isValidated, referrerAmount,
                isTopupDone, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferralUser?) {
        // Null input throws; callers that need nulls written must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All thirteen fields are written in the same order as options, including optional ones
        // whose value is null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)

        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)

        writer.name("username")
        stringAdapter.toJson(writer, value_.username)

        writer.name("avatar")
        imageAdapter.toJson(writer, value_.avatar)

        writer.name("onboardingDone")
        nullableBooleanAdapter.toJson(writer, value_.onboardingDone)

        writer.name("isKycDone")
        nullableBooleanAdapter.toJson(writer, value_.isKycDone)

        writer.name("paidForSubscriptionOnce")
        nullableBooleanAdapter.toJson(writer, value_.paidForSubscriptionOnce)

        writer.name("cardOrdered")
        nullableBooleanAdapter.toJson(writer, value_.cardOrdered)

        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)

        writer.name("isValidated")
        booleanAdapter.toJson(writer, value_.isValidated)

        writer.name("referrerAmount")
        moneyAdapter.toJson(writer, value_.referrerAmount)

        writer.name("isTopupDone")
        nullableBooleanAdapter.toJson(writer, value_.isTopupDone)

        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of "GeneratedJsonAdapter(ReferralUser)": 21 + 12 + 1 characters.
        return buildString(34) {
                append("GeneratedJsonAdapter(").append("ReferralUser").append(')')
            }
    }
}
