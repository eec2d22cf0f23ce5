/*
 * Defines the card record that Moshi builds from JSON and that Android passes between components
 * as a Parcelable. The JSON key "__typename" maps to typename, and any absent key falls back to
 * its constructor default. For parcels, writeToParcel writes the fields in a fixed order and the
 * private Parcel constructor reads them back in that same order, so the two must always be edited
 * together. Each nullable nested object is preceded by an int flag, 0 for null and 1 for present.
 * TrackingInfo and TrackingProvider repeat this pattern, each with its own CREATOR.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a JSON object that omits a property gets the Kotlin default, so a
 * bare {} yields a PhysicalCard with every flag false and every string null.
 */
@JsonClass(generateAdapter = true)
data class Card(
    @Json(name = "__typename")
    val typename: Typename = Typename.PhysicalCard,
    val atm: Boolean = false,
    val blocked: Boolean = false,
    val contactless: Boolean = false,
    val online: Boolean = false,
    val swipe: Boolean = false,
    val id: String? = null,
    var name: String? = null,
    var visibleNumber: String? = null,
    val activatedAt: String? = null,
    val orderedAt: String? = null,
    val customText: String? = null,
    var cvvCode: String? = null,
    var expirationDate: String? = null,
    var design: String? = null,
    var scheme: String? = null,
    val isMain: Boolean = false,
    var expirationAt: String? = null,
    var reorderExpiredFees: Money? = null,
    val orderDelayed: Boolean = false,
    val isSoonExpired: Boolean = false,
    val estimatedCraftingDate: String? = null,
    val estimatedDeliveryDate: String? = null,
    var deliveryAddress: Address? = null,
    val trackingInfo: TrackingInfo? = null,
    val paidInStore: Boolean = false,
    val isCancellable: Boolean = false
) : Parcelable {
    /**
     * With no generated adapter, Moshi's built-in enum handling matches the JSON string to the
     * constant name, so only "PhysicalCard" or "VirtualCard" is accepted and any other value fails
     * parsing.
     */
    @JsonClass(generateAdapter = false)
    enum class Typename {
        PhysicalCard, VirtualCard
    }

    @JsonClass(generateAdapter = false)
    enum class Design {
        BLACK,
        SILVER,
        PINK
    }

    @JsonClass(generateAdapter = false)
    enum class Scheme {
        MASTERCARD,
        VISA,
        CB,
        UNKNOW
    }

    @JsonClass(generateAdapter = false)
    data class TrackingInfo(
        val number: String? = null,
        val trackingProvider: TrackingProvider? = null
    ) : Parcelable {
        @JsonClass(generateAdapter = false)
        data class TrackingProvider(
            val name: String? = null,
            val phoneNumber: String? = null,
            val url: String? = null
        ) : Parcelable {
            class Creator : Parcelable.Creator<TrackingProvider> {
                override fun createFromParcel(source: Parcel): TrackingProvider = TrackingProvider(source)
                override fun newArray(size: Int): Array<TrackingProvider?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TrackingProvider> = Creator()
            }
            /**
             * Reads name, phoneNumber and url in the exact order writeToParcel writes them.
             */
            private constructor(`in`: Parcel) : this(name = `in`.readString(), phoneNumber = `in`.readString(), url = `in`.readString())

            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(name)
                writeString(phoneNumber)
                writeString(url)
            }
        }

        class Creator : Parcelable.Creator<TrackingInfo> {
            override fun createFromParcel(source: Parcel): TrackingInfo = TrackingInfo(source)
            override fun newArray(size: Int): Array<TrackingInfo?>  = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TrackingInfo> = Creator()
        }

        /**
         * After number comes a presence flag: 0 means no provider, while any other value means the
         * provider's three strings follow inline in the same parcel.
         */
        private constructor(`in`: Parcel) : this(number = `in`.readString(), trackingProvider = if (`in`.readInt() == 0) null else TrackingProvider.CREATOR.createFromParcel(`in`))

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(number)
            // The flag lets the reader tell a missing provider apart from one whose strings are
            // all null.
            if (trackingProvider == null) writeInt(0) else {
                writeInt(1)
                trackingProvider.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<Card> {
        override fun createFromParcel(source: Parcel): Card = Card(source)
        override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }

    /**
     * Each read here consumes the next value written by writeToParcel, so reordering or dropping
     * one line shifts every later field. The typename is read with !! and valueOf, which works
     * only because the writer always stores a non-null constant name.
     */
    private constructor(`in`: Parcel) : this(
            typename = Typename.valueOf(`in`.readString()!!),
            atm = `in`.readInt() != 0,
            blocked = `in`.readInt() != 0,
            contactless = `in`.readInt() != 0,
            online = `in`.readInt() != 0,
            swipe = `in`.readInt() != 0,
            id = `in`.readString(),
            name = `in`.readString(),
            visibleNumber = `in`.readString(),
            activatedAt = `in`.readString(),
            orderedAt = `in`.readString(),
            customText = `in`.readString(),
            cvvCode = `in`.readString(),
            expirationDate = `in`.readString(),
            design = `in`.readString(),
            scheme = `in`.readString(),
            isMain = `in`.readInt() != 0,
            expirationAt = `in`.readString(),
            reorderExpiredFees = if (`in`.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(`in`),
            orderDelayed = `in`.readInt() != 0,
            isSoonExpired = `in`.readInt() != 0,
            estimatedCraftingDate = `in`.readString(),
            estimatedDeliveryDate = `in`.readString(),
            deliveryAddress = if (`in`.readInt() == 0) null else Address.CREATOR.createFromParcel(`in`),
            trackingInfo = if (`in`.readInt() != 0) TrackingInfo.CREATOR.createFromParcel(`in`) else null,
            paidInStore = `in`.readInt() != 0,
            isCancellable = `in`.readInt() != 0
    )

    override fun describeContents(): Int = 0
    /**
     * Booleans go out as ints: atm = true writes 1, and the reader turns it back into true via 1
     * != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Writing the enum by name keeps the parcel tied to the constant names rather than their
        // ordinals.
        writeString(typename.name)
        writeInt(if (atm) 1 else 0)
        writeInt(if (blocked) 1 else 0)
        writeInt(if (contactless) 1 else 0)
        writeInt(if (online) 1 else 0)
        writeInt(if (swipe) 1 else 0)
        writeString(id)
        writeString(name)
        writeString(visibleNumber)
        writeString(activatedAt)
        writeString(orderedAt)
        writeString(customText)
        writeString(cvvCode)
        writeString(expirationDate)
        writeString(design)
        writeString(scheme)
        writeInt(if (isMain) 1 else 0)
        writeString(expirationAt)
        // The !! is needed because reorderExpiredFees is a var and cannot be smart-cast after the
        // null check. On the read side, parcelableCreator<Money>() consumes the bytes that follow
        // a flag of 1.
        if (reorderExpiredFees == null) writeInt(0) else {
            writeInt(1)
            reorderExpiredFees!!.writeToParcel(dest, flags)
        }
        writeInt(if (orderDelayed) 1 else 0)
        writeInt(if (isSoonExpired) 1 else 0)
        writeString(estimatedCraftingDate)
        writeString(estimatedDeliveryDate)
        // This uses the same flag scheme as the fees, and the reader rebuilds the address with
        // Address.CREATOR.
        if (deliveryAddress == null) writeInt(0) else {
            writeInt(1)
            deliveryAddress!!.writeToParcel(dest, flags)
        }
        // Because trackingInfo is a val, it smart-casts without !!. The reader tests readInt() !=
        // 0, which accepts the 1 written here just as an == 0 check would.
        if (trackingInfo == null) writeInt(0) else {
            writeInt(1)
            trackingInfo.writeToParcel(dest, flags)
        }
        writeInt(if (paidInStore) 1 else 0)
        // This write must stay last to match the final read in the Parcel constructor.
        writeInt(if (isCancellable) 1 else 0)
    }
}
