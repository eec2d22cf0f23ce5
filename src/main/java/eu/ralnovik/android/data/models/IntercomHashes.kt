/*
 * Holds one android hash string that can travel both as JSON and as an Android Parcel.
 * writeToParcel stores only that string, and the Creator reads it back; a null read fails the
 * non-null assertion.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class IntercomHashes(
        val android: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(android)
    }

    class Creator : Parcelable.Creator<IntercomHashes> {
        override fun createFromParcel(parcel: Parcel): IntercomHashes {
            return IntercomHashes(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IntercomHashes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntercomHashes> = Creator()
    }
}
