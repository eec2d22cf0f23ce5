/*
 * Carries an identity check's status, link, rejection reason and score across Android parcels.
 * writeToParcel and the Creator must handle fields in the same order: a 0/1 presence flag with the
 * status, two nullable strings, then a flag with the score.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

data class IdentityVerification(
    val status: KycItemStatus? = null,
    val url: String? = null,
    val rejectionReason: String? = null,
    val score: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the status inline after a flag instead of through writeParcelable, so the reader
        // must call the status creator directly.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        parcel.writeString(rejectionReason)
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<IdentityVerification> {
        override fun createFromParcel(parcel: Parcel): IdentityVerification {
            return IdentityVerification(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<KycItemStatus>().createFromParcel(parcel)
                },
        parcel.readString(),
        parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<IdentityVerification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityVerification> = Creator()
    }
}
