/*
 * Holds one FAQ entry for Moshi and for Parcels: an optional Emoji, a title and a url. The parcel
 * form writes a 0/1 presence flag and then the emoji, followed by title and url as strings.
 * Creator reads them back in the same order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaqItem(
    val emoji: Emoji? = null,
    val title: String? = null,
    val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (emoji == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            emoji.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(url)
    }

    class Creator : Parcelable.Creator<FaqItem> {
        override fun createFromParcel(parcel: Parcel): FaqItem {
            val emoji: Emoji?
            if (parcel.readInt() == 0) {
                emoji = null
            } else {
                emoji = parcelableCreator<Emoji>().createFromParcel(parcel)
            }
            // Kotlin evaluates arguments left to right, so the first readString yields title and
            // the second yields url, matching the write order.
            return FaqItem(emoji, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FaqItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqItem> = Creator()
    }
}
