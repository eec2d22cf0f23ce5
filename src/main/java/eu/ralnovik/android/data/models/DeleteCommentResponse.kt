/*
 * Wraps one DeleteComment as a JSON response body and makes it Parcelable. The parcel holds only
 * the inner object's own data with no extra header, so writing and reading both delegate to
 * DeleteComment.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteCommentResponse(val deleteComment: DeleteComment) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        deleteComment.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<DeleteCommentResponse> {
        /**
         * parcelableCreator obtains DeleteComment's generated creator, which reads exactly what
         * writeToParcel above wrote.
         */
        override fun createFromParcel(parcel: Parcel) = DeleteCommentResponse(parcelableCreator<DeleteComment>().createFromParcel(parcel))
        override fun newArray(size: Int): Array<DeleteCommentResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeleteCommentResponse> = Creator()
    }
}
