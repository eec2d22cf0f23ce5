/*
 * Response model for a parent's top-up history, held as a Nodes of TopUp. It implements Parcelable
 * by delegating to the Parcelize-generated parcel format of Nodes.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Response model for the parent's top-up list.
 *
 * @property topupsHistory TopUp [Nodes] object
 */
@JsonClass(generateAdapter = true)
data class ParentListTopUpsResponse(
    val topupsHistory: Nodes<TopUp>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        topupsHistory.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ParentListTopUpsResponse> {
        override fun createFromParcel(parcel: Parcel): ParentListTopUpsResponse {
            // parcelableCreator returns the generated creator for Nodes; the generic argument is
            // erased at runtime, so the result is cast to Nodes<TopUp> without a check.
            return ParentListTopUpsResponse(parcelableCreator<Nodes<*>>().createFromParcel(parcel) as Nodes<TopUp>)
        }

        override fun newArray(size: Int): Array<ParentListTopUpsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentListTopUpsResponse> = Creator()
    }
}
