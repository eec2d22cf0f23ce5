/*
 * Converts between JSON objects and ConstantsJson for Moshi, handling 21 named keys. Each
 * property's value is passed to a per-type adapter that is fetched from Moshi once, when this
 * adapter is built, and several properties share the same adapter. fromJson fills local variables
 * and records in a bit mask which keys it read. If every key that has a default was present, it
 * calls the Kotlin constructor directly; otherwise it calls a synthetic constructor, found by
 * reflection, that fills in the defaults. toJson writes every property back in the same order as
 * the options list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance must be able to supply adapters for every nested type used below, because all
 * lookups happen here in the constructor and not on each call.
 */
class ConstantsJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConstantsJson>() {
    /**
     * Caches the synthetic default-filling constructor and stays null until the first object with
     * missing keys is read. If two threads read at the same time on first use, each may look it up
     * and store it, and the last store is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ConstantsJson>? = null

    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson and the bit numbers used in the mask. For example, "topupsEnabled" is index 12 and
     * clears bit 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minAgeTeen", "maxAgeTeen",
            "numberOfFamilies", "availableCardDesigns", "cardDeliveryDate", "childReferral",
            "parentReferral", "freeToPaying", "webviewUrlsWhitelist", "physicalCardsScheme",
            "reorderCardFees", "reorderVirtualCardFees", "topupsEnabled", "minTopupsAmount",
            "minWireTransfersAmount", "checkSubscriptionForReferral", "featureFlags",
            "recurringPaymentsMaxMonthlyAmount", "recurringPaymentsMaxWeeklyAmount",
            "ratingTrustpilotPercentage", "recurringPaymentsCardAuthDays")

    /**
     * Shared by minAgeTeen, maxAgeTeen and recurringPaymentsCardAuthDays. It is built for the
     * boxed Integer type, so a JSON null reaches the property as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "minAgeTeen")

    /**
     * Used only for numberOfFamilies, through the boxed Long type so that null is allowed.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "numberOfFamilies")

    /**
     * Has the same Moshi type as nullableListOfStringAdapter; fromJson makes the difference by
     * throwing when a JSON null arrives for availableCardDesigns.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "availableCardDesigns")

    /**
     * Serves both cardDeliveryDate and physicalCardsScheme.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cardDeliveryDate")

    /**
     * Reused for both childReferral and parentReferral.
     */
    private val nullableConstantsReferralAdapter: JsonAdapter<ConstantsReferral?> =
            moshi.adapter(ConstantsReferral::class.java, emptySet(), "childReferral")

    private val nullableConstantsGartaTixAdapter: JsonAdapter<ConstantsGartaTix?> =
            moshi.adapter(ConstantsGartaTix::class.java, emptySet(), "freeToPaying")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "webviewUrlsWhitelist")

    private val nullableReorderCardFeesAdapter: JsonAdapter<ReorderCardFees?> =
            moshi.adapter(ReorderCardFees::class.java, emptySet(), "reorderCardFees")

    private val nullableReorderVirtualCardFeesAdapter: JsonAdapter<ReorderVirtualCardFees?> =
            moshi.adapter(ReorderVirtualCardFees::class.java, emptySet(), "reorderVirtualCardFees")

    /**
     * Reads topupsEnabled and checkSubscriptionForReferral, which are non-null Booleans, so a JSON
     * null for either ends in an exception and is never stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "topupsEnabled")

    /**
     * Reused for all four Money properties: minTopupsAmount, minWireTransfersAmount and the
     * monthly and weekly recurring-payment limits.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
            emptySet(), "minTopupsAmount")

    private val nullableFeatureFlagsAdapter: JsonAdapter<FeatureFlags?> =
            moshi.adapter(FeatureFlags::class.java, emptySet(), "featureFlags")

    private val nullableRatingTrustpilotPercentageAdapter: JsonAdapter<RatingTrustpilotPercentage?> =
            moshi.adapter(RatingTrustpilotPercentage::class.java, emptySet(),
            "ratingTrustpilotPercentage")

    /**
     * The capacity 35 matches the built text exactly: 21 characters for "GeneratedJsonAdapter(",
     * 13 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ConstantsJson").append(')') }

    /**
     * Reads one JSON object. Keys may come in any order, a repeated key overwrites its earlier
     * value, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): ConstantsJson {
        // These start as placeholders. Their values only count if the matching mask bit is
        // cleared; otherwise the synthetic constructor uses its own default in their place.
        var topupsEnabled: Boolean = false
        var checkSubscriptionForReferral: Boolean = false
        // Each cleared bit marks a parameter that was read instead of left at its default.
        var mask0 = -1
        // Stays null until its key is read. For a missing key, it is the set mask bit, not this
        // null, that makes the constructor use the default.
        var minAgeTeen: Int? = null
        var maxAgeTeen: Int? = null
        var numberOfFamilies: Long? = null
        var availableCardDesigns: List<String>? = null
        var cardDeliveryDate: String? = null
        var childReferral: ConstantsReferral? = null
        var parentReferral: ConstantsReferral? = null
        var freeToPaying: ConstantsGartaTix? = null
        var webviewUrlsWhitelist: List<String>? = null
        var physicalCardsScheme: String? = null
        var reorderCardFees: ReorderCardFees? = null
        var reorderVirtualCardFees: ReorderVirtualCardFees? = null
        var minTopupsAmount: Money? = null
        var minWireTransfersAmount: Money? = null
        var featureFlags: FeatureFlags? = null
        var recurringPaymentsMaxMonthlyAmount: Money? = null
        var recurringPaymentsMaxWeeklyAmount: Money? = null
        var ratingTrustpilotPercentage: RatingTrustpilotPercentage? = null
        var recurringPaymentsCardAuthDays: Int? = null
        // Throws if the next token is not the start of an object, so a top-level JSON null has to
        // be handled by a nullSafe wrapper.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    minAgeTeen = nullableIntAdapter.fromJson(reader)
                    // Clearing bit n records that the key at options index n was present, even if
                    // its value was JSON null.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    maxAgeTeen = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    numberOfFamilies = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // A JSON null throws here instead of being stored, so whenever bit 3 is
                    // cleared the list is non-null.
                    availableCardDesigns = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("availableCardDesigns",
                                    "availableCardDesigns", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    cardDeliveryDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    childReferral = nullableConstantsReferralAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    parentReferral = nullableConstantsReferralAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    freeToPaying = nullableConstantsGartaTixAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    webviewUrlsWhitelist = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    physicalCardsScheme = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    reorderCardFees = nullableReorderCardFeesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    // Unlike every other branch, this one clears no bit, so bit 11 stays set
                    // whether or not the key appears.
                    reorderVirtualCardFees = nullableReorderVirtualCardFeesAdapter.fromJson(reader)
                }
                12 -> {
                    // The branch for index 15 follows the same rule: the flag is set only from a
                    // real boolean, and its bit is cleared after a successful read.
                    topupsEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("topupsEnabled", "topupsEnabled", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    minTopupsAmount = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    minWireTransfersAmount = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    checkSubscriptionForReferral = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("checkSubscriptionForReferral",
                                    "checkSubscriptionForReferral", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    featureFlags = nullableFeatureFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    recurringPaymentsMaxMonthlyAmount = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    recurringPaymentsMaxWeeklyAmount = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    ratingTrustpilotPercentage =
                            nullableRatingTrustpilotPercentageAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    recurringPaymentsCardAuthDays = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value drops the unknown key together with its
                    // whole value, including any nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace and leaves the reader on the token after this object.
        reader.endObject()
        // -2095104 is -2097152 (bit 21 and every higher bit set) plus 2048 (bit 11). So the match
        // holds only when bits 0 to 20 are all cleared except bit 11, which means every key except
        // index 11 was seen.
        if (mask0 == -2095104) {
            // Every key with a default was present, so the ordinary constructor is called. The
            // cast holds because a cleared bit 3 means availableCardDesigns was assigned a
            // non-null list.
            return ConstantsJson(
                    minAgeTeen = minAgeTeen,
                    maxAgeTeen = maxAgeTeen,
                    numberOfFamilies = numberOfFamilies,
                    availableCardDesigns = availableCardDesigns as List<String>,
                    cardDeliveryDate = cardDeliveryDate,
                    childReferral = childReferral,
                    parentReferral = parentReferral,
                    freeToPaying = freeToPaying,
                    webviewUrlsWhitelist = webviewUrlsWhitelist,
                    physicalCardsScheme = physicalCardsScheme,
                    reorderCardFees = reorderCardFees,
                    reorderVirtualCardFees = reorderVirtualCardFees,
                    topupsEnabled = topupsEnabled,
                    minTopupsAmount = minTopupsAmount,
                    minWireTransfersAmount = minWireTransfersAmount,
                    checkSubscriptionForReferral = checkSubscriptionForReferral,
                    featureFlags = featureFlags,
                    recurringPaymentsMaxMonthlyAmount = recurringPaymentsMaxMonthlyAmount,
                    recurringPaymentsMaxWeeklyAmount = recurringPaymentsMaxWeeklyAmount,
                    ratingTrustpilotPercentage = ratingTrustpilotPercentage,
                    recurringPaymentsCardAuthDays = recurringPaymentsCardAuthDays
            )
        }
        // Some parameters were missing: use the synthetic constructor that applies their defaults.
        val localConstructor: Constructor<ConstantsJson> = this.constructorRef
                ?: ConstantsJson::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Long::class.javaObjectType,
                        List::class.java,
                        String::class.java,
                        ConstantsReferral::class.java,
                        ConstantsReferral::class.java,
                        ConstantsGartaTix::class.java,
                        List::class.java,
                        String::class.java,
                        ReorderCardFees::class.java,
                        ReorderVirtualCardFees::class.java,
                        Boolean::class.javaPrimitiveType,
                        Money::class.java,
                        Money::class.java,
                        Boolean::class.javaPrimitiveType,
                        FeatureFlags::class.java,
                        Money::class.java,
                        Money::class.java,
                        RatingTrustpilotPercentage::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The arguments follow the parameter order, then the mask tells the constructor which
        // parameters to replace with their defaults, then null fills the marker slot. For example,
        // JSON missing only featureFlags leaves bit 16 set along with bit 11, so featureFlags gets
        // its declared default.
        return localConstructor.newInstance(
                minAgeTeen,
                maxAgeTeen,
                numberOfFamilies,
                availableCardDesigns,
                cardDeliveryDate,
                childReferral,
                parentReferral,
                freeToPaying,
                webviewUrlsWhitelist,
                physicalCardsScheme,
                reorderCardFees,
                reorderVirtualCardFees,
                topupsEnabled,
                minTopupsAmount,
                minWireTransfersAmount,
                checkSubscriptionForReferral,
                featureFlags,
                recurringPaymentsMaxMonthlyAmount,
                recurringPaymentsMaxWeeklyAmount,
                ratingTrustpilotPercentage,
                recurringPaymentsCardAuthDays,
                mask0,
                null
        )
    }

    /**
     * Writes all 21 keys in options order. The value itself must not be null, but null properties
     * are still handed to their adapters, and whether they appear as null entries depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ConstantsJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minAgeTeen")
        nullableIntAdapter.toJson(writer, value_.minAgeTeen)
        writer.name("maxAgeTeen")
        nullableIntAdapter.toJson(writer, value_.maxAgeTeen)
        writer.name("numberOfFamilies")
        nullableLongAdapter.toJson(writer, value_.numberOfFamilies)
        writer.name("availableCardDesigns")
        listOfStringAdapter.toJson(writer, value_.availableCardDesigns)
        writer.name("cardDeliveryDate")
        nullableStringAdapter.toJson(writer, value_.cardDeliveryDate)
        writer.name("childReferral")
        nullableConstantsReferralAdapter.toJson(writer, value_.childReferral)
        writer.name("parentReferral")
        nullableConstantsReferralAdapter.toJson(writer, value_.parentReferral)
        writer.name("freeToPaying")
        nullableConstantsGartaTixAdapter.toJson(writer, value_.freeToPaying)
        writer.name("webviewUrlsWhitelist")
        nullableListOfStringAdapter.toJson(writer, value_.webviewUrlsWhitelist)
        writer.name("physicalCardsScheme")
        nullableStringAdapter.toJson(writer, value_.physicalCardsScheme)
        writer.name("reorderCardFees")
        nullableReorderCardFeesAdapter.toJson(writer, value_.reorderCardFees)
        writer.name("reorderVirtualCardFees")
        nullableReorderVirtualCardFeesAdapter.toJson(writer, value_.reorderVirtualCardFees)
        writer.name("topupsEnabled")
        // The two Boolean properties are always written as true or false, never as null.
        booleanAdapter.toJson(writer, value_.topupsEnabled)
        writer.name("minTopupsAmount")
        nullableMoneyAdapter.toJson(writer, value_.minTopupsAmount)
        writer.name("minWireTransfersAmount")
        nullableMoneyAdapter.toJson(writer, value_.minWireTransfersAmount)
        writer.name("checkSubscriptionForReferral")
        booleanAdapter.toJson(writer, value_.checkSubscriptionForReferral)
        writer.name("featureFlags")
        nullableFeatureFlagsAdapter.toJson(writer, value_.featureFlags)
        writer.name("recurringPaymentsMaxMonthlyAmount")
        nullableMoneyAdapter.toJson(writer, value_.recurringPaymentsMaxMonthlyAmount)
        writer.name("recurringPaymentsMaxWeeklyAmount")
        nullableMoneyAdapter.toJson(writer, value_.recurringPaymentsMaxWeeklyAmount)
        writer.name("ratingTrustpilotPercentage")
        nullableRatingTrustpilotPercentageAdapter.toJson(writer, value_.ratingTrustpilotPercentage)
        writer.name("recurringPaymentsCardAuthDays")
        nullableIntAdapter.toJson(writer, value_.recurringPaymentsCardAuthDays)
        writer.endObject()
    }
}
