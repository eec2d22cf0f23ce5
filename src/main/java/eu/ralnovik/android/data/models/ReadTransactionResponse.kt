/*
 * Wraps an optional list of network errors and copies it through an Android Parcel by hand. A null
 * list is written as a 0 flag; otherwise the Parcel holds a 1 flag, the element count and each
 * NetworkError in turn, which the Creator reads back in the same order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadTransactionResponse(
    val errors: List<NetworkError>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            // Presence flag, then the size, then every element
            parcel.writeInt(1)
            parcel.writeInt(errors.size)
            for (error in errors) {
                error.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReadTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): ReadTransactionResponse {
            val list: ArrayList<NetworkError>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                // The stored count fixes how many elements are read, so an empty list comes back
                // as an empty list rather than null.
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    list.add(NetworkError.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return ReadTransactionResponse(list)
        }

        override fun newArray(size: Int) = arrayOfNulls<ReadTransactionResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadTransactionResponse> = Creator()
    }
}
