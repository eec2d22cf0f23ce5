/*
 * Holds one marketing feature of a plan: an optional background color, an image string and a
 * title. It can be written to JSON through a generated Moshi adapter and to an Android Parcel by
 * hand-written code. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import eu.ralnovik.android.data.models.shared.ColorJson
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi look up PlanMarketingFeatureJsonAdapter by its name.
 */
@JsonClass(generateAdapter = true)
data class PlanMarketingFeature(
    val backgroundColor: ColorJson? = null,
    val image: String? = null,
    val title: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An int flag of 0 or 1 goes before backgroundColor so the reader knows whether ColorJson
        // data follows.
        if( this.backgroundColor == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            this.backgroundColor.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.image)
        parcel.writeString(this.title)
    }

    class Creator : Parcelable.Creator<PlanMarketingFeature> {
        override fun createFromParcel(parcel: Parcel): PlanMarketingFeature {
            // Reads in exactly the order writeToParcel writes: the flag, the ColorJson body only
            // when the flag is nonzero, then image and title.
            return PlanMarketingFeature(
                backgroundColor= if( 0 == parcel.readInt() ) null else
                    parcelableCreator<ColorJson>().createFromParcel(parcel),
                image = parcel.readString(),
                title = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlanMarketingFeature?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanMarketingFeature> = Creator()
    }
}
