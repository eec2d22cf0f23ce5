/*
 * Holds one card's fields (ids, expiry, last four digits, name, scheme, provider ids, update time
 * and four flags) and moves them two ways: as JSON through Moshi and as an Android Parcel. toJson
 * and fromJson each build their own Moshi with the Kotlin reflection factory, so they share no
 * state. fromJson turns a null input into an empty object and any parse failure into a logged
 * null. writeToParcel and Creator.createFromParcel must handle the same fields in the same order,
 * with an int presence flag before the enum and before each Boolean.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class TopUpCard (
    val id: String? = null,
    val expirationDate: String? = null,
    val last4: String? = null,
    val name: String? = null,
    val scheme: Card.Scheme? = null,
    val providerSourceId: String? = null,
    val providerPaymentId: String? = null,
    val updatedAt: String? = null,

    val lastUsed: Boolean? = false,
    var usedForSubscription: Boolean? = false,
    var applePay: Boolean? = false,
    var googlePay: Boolean? = false
): Parcelable {
    /**
     * A name of exactly "*" is replaced by a masked label, so "*" with last4 "4242" gives
     * "**4242". Any other non-null name is returned as is, and a null name gives an empty string.
     */
    fun displayName(): String {
        return if (name == "*") "**" + last4 else name ?: ""
    }

    /**
     * A new Moshi instance with KotlinJsonAdapterFactory is built on every call.
     */
    fun toJson(): String {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val vaultCardsAdapter = moshi.adapter(TopUpCard::class.java)
        return vaultCardsAdapter.toJson(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpCard> = Creator()

        /**
         * Returns [TopUpCard] from json string
         *
         * @param json a [TopUpCard] object represented as json [String]; `null` is read as an empty object
         * @return a [TopUpCard] object, or `null` in the case that JSON is malformed
         */
        fun fromJson(json: String?): TopUpCard? {
            // Stays null when parsing throws, so malformed input returns null rather than a partly
            // built card.
            var topUpCard: TopUpCard? = null
            try {
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val vaultCardsAdapter = moshi.adapter(
                    TopUpCard::class.java
                )
                // A null input parses as "{}", giving a card with every constructor default: null
                // strings and false flags.
                topUpCard = vaultCardsAdapter.fromJson(json ?: "{}")
            } catch (e: Exception) {
                Timber.e(e)
            }
            return topUpCard
        }
    }

    class Creator : Parcelable.Creator<TopUpCard> {
        override fun createFromParcel(parcel: Parcel): TopUpCard {
            // Reads in exactly the order writeToParcel writes. For scheme and each Boolean, an int
            // of 0 means null and the value read is skipped, so moving one read out of place
            // shifts every later field.
            return TopUpCard(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Card.Scheme.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TopUpCard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(expirationDate)
        out.writeString(last4)
        out.writeString(name)

        if (scheme == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its name and restored with valueOf, so the written name must
            // still match a Card.Scheme constant when it is read back.
            out.writeString(scheme.name)
        }
        out.writeString(providerSourceId)
        out.writeString(providerPaymentId)
        out.writeString(updatedAt)

        // Nullable booleans: a presence flag, then the value as 0/1
        if (lastUsed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (lastUsed!!) 1 else 0)
        }
        if (usedForSubscription == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (usedForSubscription!!) 1 else 0)
        }
        if (applePay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (applePay!!) 1 else 0)
        }
        if (googlePay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (googlePay!!) 1 else 0)
        }

    }
}
