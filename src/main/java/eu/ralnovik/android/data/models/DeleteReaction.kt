/*
 * Holds a reaction-deletion result, an optional total count and an optional error list, that Moshi
 * maps from JSON and Android can parcel. Each nullable field is written behind a 0/1 presence
 * flag. The Creator must read the fields in the same order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteReaction(
    val totalQuantity: Int? = null,
    val errors: List<NetworkError>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, totalQuantity = 3 with errors = null writes the ints 1, 3, 0.
        if (totalQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalQuantity)
        }
        if (errors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The list is stored as its count followed by each NetworkError in order, so reading
            // can size and refill it.
            val size = errors.size
            out.writeInt(size)
            for (i in 0 until size) {
                errors[i].writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<DeleteReaction> {
        override fun createFromParcel(parcel: Parcel): DeleteReaction {
            // The flag is read first; only a nonzero flag means a value int follows.
            val totalQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val errors = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Capacity is preset to the stored count, and exactly that many errors are read
                // back.
                ArrayList<NetworkError>(size).also { list ->
                    for (i in 0 until size) list.add(NetworkError.CREATOR.createFromParcel(parcel))
                }
            }
            return DeleteReaction(totalQuantity = totalQuantity, errors = errors)
        }
        override fun newArray(size: Int): Array<DeleteReaction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeleteReaction> = Creator()
    }
}
