/*
 * Holds a reaction count, an optional emoji and paginated reaction details, and sends them through
 * an Android Parcel. The Parcel holds the count, then a 0/1 emoji flag followed by the emoji, then
 * the details, and the Creator must read them back in that same order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reactions(
    val totalQuantity: Int = 0,
    val emoji: Emoji? = null,
    val paginatedDetails: Nodes<Reaction> = Nodes()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalQuantity)

        if (emoji == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            emoji.writeToParcel(parcel, flags)
        }

        paginatedDetails.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Reactions> {
        /**
         * The Nodes value comes back through a star-projected creator, so the cast to
         * Nodes<Reaction> is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = Reactions(
            parcel.readInt(),
            parcel.readInt().let { if (it == 0) null else parcelableCreator<Emoji>().createFromParcel(parcel) },
            parcelableCreator<Nodes<*>>().createFromParcel(parcel) as Nodes<Reaction>
        )

        override fun newArray(size: Int) = arrayOfNulls<Reactions>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reactions> = Creator()
    }
}
