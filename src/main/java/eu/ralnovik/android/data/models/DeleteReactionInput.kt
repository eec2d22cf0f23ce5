/*
 * Carries the reaction id sent when deleting a reaction, and parcels it as one string. Parcel's
 * writeString and readString both accept null, so a missing id survives the round trip as null.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteReactionInput(
    val userReactionId: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userReactionId)
    }

    class Creator : Parcelable.Creator<DeleteReactionInput> {
        override fun createFromParcel(parcel: Parcel) = DeleteReactionInput(userReactionId = parcel.readString())
        override fun newArray(size: Int): Array<DeleteReactionInput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeleteReactionInput> = Creator()
    }
}
