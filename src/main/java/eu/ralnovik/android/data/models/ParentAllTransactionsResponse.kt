/*
 * Response model for a parent's transaction list that carries only a child object. It implements
 * Parcelable by delegating both writing and reading to Me's own parcel format.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Response model for the parent's list of all transactions.
 *
 * @property child [Me] object of the child
 */
@JsonClass(generateAdapter = true)
data class ParentAllTransactionsResponse(
    val child: Me
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the child's data goes into the parcel, so createFromParcel must read it back with
        // Me.CREATOR in the same layout.
        child.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ParentAllTransactionsResponse> {
        override fun createFromParcel(parcel: Parcel): ParentAllTransactionsResponse {
            return ParentAllTransactionsResponse(Me.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ParentAllTransactionsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentAllTransactionsResponse> = Creator()
    }
}
