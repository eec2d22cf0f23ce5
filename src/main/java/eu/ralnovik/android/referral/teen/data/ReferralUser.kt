/*
 * Defines a referral user record that Moshi can build from JSON and that can be passed as a
 * Parcelable. writeToParcel and the CREATOR companion must handle fields in exactly the same
 * order, because a Parcel holds no field names. Nullable objects and booleans are encoded as an
 * int presence flag, followed by the value only when it is present. The non-null isValidated is
 * written as a single int.
 */
package eu.ralnovik.android.referral.teen.data

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import eu.ralnovik.android.data.models.Image
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.User
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReferralUser(
    override val id: String?,
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val username: String? = null,
    override val avatar: Image? = null,
    val onboardingDone: Boolean? = false,
    val isKycDone: Boolean? = false,
    val paidForSubscriptionOnce: Boolean? = false,
    val cardOrdered: Boolean? = false,
    val createdAt: String? = null,
    val isValidated: Boolean = false,
    val referrerAmount: Money? = null,
    val isTopupDone: Boolean? = false,
) : User() {
    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as the static field. Each
     * nullable read checks the presence int first and reads the value only when the flag is
     * nonzero, which mirrors writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<ReferralUser> {
        override fun createFromParcel(parcel: Parcel): ReferralUser {
            return ReferralUser(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Image>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<Money>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ReferralUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(username)
        // The local copy lets the null check smart-cast the property. The flag 1 comes before
        // Image's own parcel data, which createFromParcel reads back through parcelableCreator.
        val avatar = this.avatar
        if (avatar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
        writeNullableBoolean(parcel, onboardingDone)
        writeNullableBoolean(parcel, isKycDone)
        writeNullableBoolean(parcel, paidForSubscriptionOnce)
        writeNullableBoolean(parcel, cardOrdered)
        parcel.writeString(createdAt)
        // This field is non-null, so no presence flag is written. Adding one here would shift
        // every read that follows.
        parcel.writeInt(if (isValidated) 1 else 0)
        val referrerAmount = this.referrerAmount
        if (referrerAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            referrerAmount.writeToParcel(parcel, flags)
        }
        writeNullableBoolean(parcel, isTopupDone)
    }

    // Writes a presence flag followed by the value, or only 0 when absent.
    private fun writeNullableBoolean(parcel: Parcel, value: Boolean?) {
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single 0, so
        // null stays distinct from false after a round trip.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (value) 1 else 0)
        }
    }

}
