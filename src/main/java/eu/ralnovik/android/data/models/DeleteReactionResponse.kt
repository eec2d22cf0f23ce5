/*
 * Wraps one DeleteReaction as a JSON response body and makes it Parcelable. Its parcel layout is
 * exactly DeleteReaction's layout, because both writing and reading delegate to the inner object
 * without adding fields.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteReactionResponse(
    val deleteReaction: DeleteReaction
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        deleteReaction.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<DeleteReactionResponse> {
        /**
         * Reading through DeleteReaction.CREATOR consumes the same presence flags and values that
         * writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = DeleteReactionResponse(deleteReaction = DeleteReaction.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<DeleteReactionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeleteReactionResponse> = Creator()
    }
}
