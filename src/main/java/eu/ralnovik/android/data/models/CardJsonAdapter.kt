/*
 * Converts Card objects to and from JSON by hand, using one typed adapter per kind of value, each
 * taken from the Moshi instance once at construction. Reading walks the object's keys and matches
 * each against a fixed name table. It hands the value to the matching adapter and clears one bit
 * of an int mask for every key it sees. When every key was present the Card is built directly;
 * otherwise a cached reflective constructor receives the mask so omitted parameters take their
 * defaults. Writing emits all 27 keys in the table's order, and the key table, case numbers, mask
 * bits and constructor parameter order must stay aligned.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor it keeps no state between calls, so one instance can serve
 * many reads and writes.
 */
class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {

    /**
     * selectName returns a key's position in this table, or -1 for a name not listed, so the order
     * here fixes both the case number in fromJson and the mask bit each key clears; inserting a
     * key shifts every later index and bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "__typename",
            "atm",
            "blocked",
            "contactless",
            "online",
            "swipe",
            "id",
            "name",
            "visibleNumber",
            "activatedAt",
            "orderedAt",
            "customText",
            "cvvCode",
            "expirationDate",
            "design",
            "scheme",
            "isMain",
            "expirationAt",
            "reorderExpiredFees",
            "orderDelayed",
            "isSoonExpired",
            "estimatedCraftingDate",
            "estimatedDeliveryDate",
            "deliveryAddress",
            "trackingInfo",
            "paidInStore",
            "isCancellable",
        )

    /**
     * Decodes the __typename key; fromJson treats a null result as an error because typename is
     * required.
     */
    private val typenameAdapter: JsonAdapter<Card.Typename> =
        moshi.adapter(Card.Typename::class.java, emptySet(), "typename")

    /**
     * Resolved for the primitive boolean type and shared by every boolean key, not only atm; the
     * last argument only labels it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "atm")

    /**
     * Shared by every string key; a JSON null yields null and is kept as the value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Nested money, address and tracking info objects each have their own adapter from the same
     * Moshi instance, and each may decode to null without error.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter(Money::class.java, emptySet(), "reorderExpiredFees")

    private val nullableAddressAdapter: JsonAdapter<Address?> =
        moshi.adapter(Address::class.java, emptySet(), "deliveryAddress")

    private val nullableTrackingInfoAdapter: JsonAdapter<Card.TrackingInfo?> =
        moshi.adapter(Card.TrackingInfo::class.java, emptySet(), "trackingInfo")

    @Volatile
    private var constructorRef: Constructor<Card>? = null

    override fun toString(): String {
        // The capacity 26 is the exact length of the result: 21 characters of prefix, 4 for Card
        // and 1 for the closing parenthesis.
        return buildString(26) {
            append("GeneratedJsonAdapter(")
            append("Card")
            append(')')
        }
    }

    /**
     * Expects the reader at the start of a JSON object and leaves it just past that object's end.
     * A key that appears twice keeps its last value, and unknown keys are skipped whole, nested
     * values included.
     */
    override fun fromJson(reader: JsonReader): Card {
        // Boolean locals start as false, not null, because on the reflective path they are passed
        // to primitive boolean parameters even when their key was missing, and a null argument
        // there would make newInstance fail.
        var localIsCancellable: Boolean? = false
        var localPaidInStore: Boolean? = false
        var localTrackingInfo: Card.TrackingInfo? = null
        var localDeliveryAddress: Address? = null
        var localEstimatedDeliveryDate: String? = null
        var localEstimatedCraftingDate: String? = null
        var localIsSoonExpired: Boolean? = false
        var localOrderDelayed: Boolean? = false
        var localReorderExpiredFees: Money? = null
        var localExpirationAt: String? = null
        var localExpirationDate: String? = null
        var localIsMain: Boolean? = false
        var localScheme: String? = null
        var localDesign: String? = null
        var localCvvCode: String? = null
        var localCustomText: String? = null
        var localOrderedAt: String? = null
        var localActivatedAt: String? = null
        var localVisibleNumber: String? = null
        var localName: String? = null
        var localId: String? = null
        var localSwipe: Boolean? = false
        var localOnline: Boolean? = false
        var localContactless: Boolean? = false
        var localBlocked: Boolean? = false
        var localAtm: Boolean? = false
        var localTypename: Card.Typename? = null
        // All 32 bits start set, and bit i (0 to 26) is cleared when the key at index i of options
        // is read. Bits 27 to 31 are never touched, so an object with every key leaves 0xF8000000.
        var mask0 = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value must be consumed so that the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    localTypename = typenameAdapter.fromJson(reader)
                    // A typename that is present but null aborts the whole read with an exception
                    // naming the property and the JSON key; a missing key is handled later through
                    // the mask instead.
                    if (localTypename == null) {
                        throw Util.unexpectedNull("typename", "__typename", reader)
                    }
                    // $mask = $mask and (1u.inv())
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    localAtm = booleanAdapter.fromJson(reader)
                    if (localAtm == null) {
                        throw Util.unexpectedNull("atm", "atm", reader)
                    }
                    // $mask = $mask and (2u.inv())
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    localBlocked = booleanAdapter.fromJson(reader)
                    if (localBlocked == null) {
                        throw Util.unexpectedNull("blocked", "blocked", reader)
                    }
                    // $mask = $mask and (4u.inv())
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    localContactless = booleanAdapter.fromJson(reader)
                    if (localContactless == null) {
                        throw Util.unexpectedNull("contactless", "contactless", reader)
                    }
                    // $mask = $mask and (8u.inv())
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    localOnline = booleanAdapter.fromJson(reader)
                    if (localOnline == null) {
                        throw Util.unexpectedNull("online", "online", reader)
                    }
                    // $mask = $mask and (16u.inv())
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    localSwipe = booleanAdapter.fromJson(reader)
                    if (localSwipe == null) {
                        throw Util.unexpectedNull("swipe", "swipe", reader)
                    }
                    // $mask = $mask and (32u.inv())
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    // Nullable strings accept a JSON null and still clear their bit, so an
                    // explicit null replaces the default while an absent key keeps it.
                    localId = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (64u.inv())
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    localName = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (128u.inv())
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    localVisibleNumber = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (256u.inv())
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    localActivatedAt = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (512u.inv())
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    localOrderedAt = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1024u.inv())
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    localCustomText = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (2048u.inv())
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    localCvvCode = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (4096u.inv())
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    localExpirationDate = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (8192u.inv())
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    localDesign = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (16384u.inv())
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    localScheme = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (32768u.inv())
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    // isMain is the 17th key, index 16, so it clears bit 16 with 0xFFFEFFFF; a
                    // null here throws just as it does for the first booleans.
                    localIsMain = booleanAdapter.fromJson(reader)
                    if (localIsMain == null) {
                        throw Util.unexpectedNull("isMain", "isMain", reader)
                    }
                    // $mask = $mask and (65536u.inv())
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }

                17 -> {
                    localExpirationAt = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (131072u.inv())
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }

                18 -> {
                    // The Money adapter consumes the whole nested object or null, leaving the
                    // reader at the next key.
                    localReorderExpiredFees = nullableMoneyAdapter.fromJson(reader)
                    // $mask = $mask and (262144u.inv())
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }

                19 -> {
                    localOrderDelayed = booleanAdapter.fromJson(reader)
                    if (localOrderDelayed == null) {
                        throw Util.unexpectedNull("orderDelayed", "orderDelayed", reader)
                    }
                    // $mask = $mask and (524288u.inv())
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }

                20 -> {
                    localIsSoonExpired = booleanAdapter.fromJson(reader)
                    if (localIsSoonExpired == null) {
                        throw Util.unexpectedNull("isSoonExpired", "isSoonExpired", reader)
                    }
                    // $mask = $mask and (1048576u.inv())
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }

                21 -> {
                    localEstimatedCraftingDate = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (2097152u.inv())
                    mask0 = mask0 and 0xFFDFFFFF.toInt()
                }

                22 -> {
                    localEstimatedDeliveryDate = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (4194304u.inv())
                    mask0 = mask0 and 0xFFBFFFFF.toInt()
                }

                23 -> {
                    localDeliveryAddress = nullableAddressAdapter.fromJson(reader)
                    // $mask = $mask and (8388608u.inv())
                    mask0 = mask0 and 0xFF7FFFFF.toInt()
                }

                24 -> {
                    localTrackingInfo = nullableTrackingInfoAdapter.fromJson(reader)
                    // $mask = $mask and (16777216u.inv())
                    mask0 = mask0 and 0xFEFFFFFF.toInt()
                }

                25 -> {
                    localPaidInStore = booleanAdapter.fromJson(reader)
                    if (localPaidInStore == null) {
                        throw Util.unexpectedNull("paidInStore", "paidInStore", reader)
                    }
                    // $mask = $mask and (33554432u.inv())
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }

                26 -> {
                    // isCancellable is index 26, the last key, so its mask 0xFBFFFFFF clears bit
                    // 26, the highest bit the scheme uses.
                    localIsCancellable = booleanAdapter.fromJson(reader)
                    if (localIsCancellable == null) {
                        throw Util.unexpectedNull("isCancellable", "isCancellable", reader)
                    }
                    // $mask = $mask and (67108864u.inv())
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object can carry
        // on with the next element.
        reader.endObject()
        // Equality means bits 0 to 26 are all clear and every key was read. The required fields
        // were null-checked as they were read, so the !! below cannot fail. Example: an object
        // lacking only id leaves bit 6 set, giving 0xF8000040, and takes the else branch.
        if (mask0 == 0xF8000000.toInt()) {
            return Card(
                typename = localTypename!!,
                atm = localAtm!!,
                blocked = localBlocked!!,
                contactless = localContactless!!,
                online = localOnline!!,
                swipe = localSwipe!!,
                id = localId,
                name = localName,
                visibleNumber = localVisibleNumber,
                activatedAt = localActivatedAt,
                orderedAt = localOrderedAt,
                customText = localCustomText,
                cvvCode = localCvvCode,
                expirationDate = localExpirationDate,
                design = localDesign,
                scheme = localScheme,
                isMain = localIsMain!!,
                expirationAt = localExpirationAt,
                reorderExpiredFees = localReorderExpiredFees,
                orderDelayed = localOrderDelayed!!,
                isSoonExpired = localIsSoonExpired!!,
                estimatedCraftingDate = localEstimatedCraftingDate,
                estimatedDeliveryDate = localEstimatedDeliveryDate,
                deliveryAddress = localDeliveryAddress,
                trackingInfo = localTrackingInfo,
                paidInStore = localPaidInStore!!,
                isCancellable = localIsCancellable!!,
            )
        } else {
            // Reached when at least one key was absent. The constructor taking the 27 values plus
            // an int mask and a marker is looked up once and cached; each bit still set tells Card
            // to use that parameter's declared default, and the argument passed for it is ignored.
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?: Card::class.java.getDeclaredConstructor(
                    Card.Typename::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Money::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Address::class.java,
                    Card.TrackingInfo::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the options order so that argument i matches mask bit i, and the
            // trailing null fills the marker parameter. An exception thrown inside the Card
            // constructor comes back wrapped by reflection.
            return constructorRef.newInstance(
                localTypename,
                localAtm,
                localBlocked,
                localContactless,
                localOnline,
                localSwipe,
                localId,
                localName,
                localVisibleNumber,
                localActivatedAt,
                localOrderedAt,
                localCustomText,
                localCvvCode,
                localExpirationDate,
                localDesign,
                localScheme,
                localIsMain,
                localExpirationAt,
                localReorderExpiredFees,
                localOrderDelayed,
                localIsSoonExpired,
                localEstimatedCraftingDate,
                localEstimatedDeliveryDate,
                localDeliveryAddress,
                localTrackingInfo,
                localPaidInStore,
                localIsCancellable,
                mask0,
                null
            )
        }
    }

    /**
     * Writes one object with all 27 keys in the same order as options. Whether a null string or
     * nested value appears as a null entry or is dropped depends on the writer's serializeNulls
     * setting. A null Card is refused, so callers that need a null written must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Card?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("__typename")
        typenameAdapter.toJson(writer, value_.typename)

        writer.name("atm")
        booleanAdapter.toJson(writer, value_.atm)

        writer.name("blocked")
        booleanAdapter.toJson(writer, value_.blocked)

        writer.name("contactless")
        booleanAdapter.toJson(writer, value_.contactless)

        writer.name("online")
        booleanAdapter.toJson(writer, value_.online)

        writer.name("swipe")
        booleanAdapter.toJson(writer, value_.swipe)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("visibleNumber")
        nullableStringAdapter.toJson(writer, value_.visibleNumber)

        writer.name("activatedAt")
        nullableStringAdapter.toJson(writer, value_.activatedAt)

        writer.name("orderedAt")
        nullableStringAdapter.toJson(writer, value_.orderedAt)

        writer.name("customText")
        nullableStringAdapter.toJson(writer, value_.customText)

        writer.name("cvvCode")
        nullableStringAdapter.toJson(writer, value_.cvvCode)

        writer.name("expirationDate")
        nullableStringAdapter.toJson(writer, value_.expirationDate)

        writer.name("design")
        nullableStringAdapter.toJson(writer, value_.design)

        writer.name("scheme")
        nullableStringAdapter.toJson(writer, value_.scheme)

        writer.name("isMain")
        booleanAdapter.toJson(writer, value_.isMain)

        writer.name("expirationAt")
        nullableStringAdapter.toJson(writer, value_.expirationAt)

        writer.name("reorderExpiredFees")
        nullableMoneyAdapter.toJson(writer, value_.reorderExpiredFees)

        writer.name("orderDelayed")
        booleanAdapter.toJson(writer, value_.orderDelayed)

        writer.name("isSoonExpired")
        booleanAdapter.toJson(writer, value_.isSoonExpired)

        writer.name("estimatedCraftingDate")
        nullableStringAdapter.toJson(writer, value_.estimatedCraftingDate)

        writer.name("estimatedDeliveryDate")
        nullableStringAdapter.toJson(writer, value_.estimatedDeliveryDate)

        writer.name("deliveryAddress")
        // The nested adapters write their whole sub-object, or null, as the value of the name just
        // written.
        nullableAddressAdapter.toJson(writer, value_.deliveryAddress)

        writer.name("trackingInfo")
        nullableTrackingInfoAdapter.toJson(writer, value_.trackingInfo)

        writer.name("paidInStore")
        booleanAdapter.toJson(writer, value_.paidInStore)

        writer.name("isCancellable")
        booleanAdapter.toJson(writer, value_.isCancellable)

        // Each name() above is followed by exactly one value before the next name or this
        // endObject, which JsonWriter requires.
        writer.endObject()
    }
}
