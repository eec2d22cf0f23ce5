/*
 * Makes RenewCredentialResponse parcelable by hand, next to its Moshi JSON support. writeToParcel
 * stores a presence flag followed by the nested credentials, and Creator reads them back in the
 * same order, so the two methods must change together.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Response definition of `renewCredentials`
 *
 * @param renewCredentials the credentials returned by `renewCredentials`
 */
@JsonClass(generateAdapter = true)
data class RenewCredentialResponse(
    val renewCredentials: RenewCredentials? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when(renewCredentials) {
            null -> dest.writeInt(0)
            else -> { // Not null
                // Writing 1 marks a present value. The reader treats any non-zero flag as present
                // and expects the nested object's own parcel data to follow it.
                dest.writeInt(1)
                renewCredentials.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RenewCredentialResponse> {
        override fun createFromParcel(parcel: Parcel) = RenewCredentialResponse(
            renewCredentials = when (parcel.readInt()) {
                0 -> null
                else -> parcelableCreator<RenewCredentials>().createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<RenewCredentialResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenewCredentialResponse> = Creator()

    }
}
