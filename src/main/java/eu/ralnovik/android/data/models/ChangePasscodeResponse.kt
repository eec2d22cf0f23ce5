/*
 * Wraps one ChangePasscode so a generated Moshi adapter can decode it from JSON and so it can
 * travel through Android Parcels. writeToParcel hands the whole job to the wrapped value, and
 * Creator rebuilds it with the parcelize creator for ChangePasscode. The write and read sides must
 * therefore use the same layout.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasscodeResponse(
    val changePasscode: ChangePasscode
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No fields of the wrapper itself are written, so Creator reads only the ChangePasscode
        // data.
        changePasscode.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ChangePasscodeResponse> {
        override fun createFromParcel(parcel: Parcel): ChangePasscodeResponse {
            return ChangePasscodeResponse(
                changePasscode = parcelableCreator<ChangePasscode>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChangePasscodeResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangePasscodeResponse> = Creator()
    }
}
