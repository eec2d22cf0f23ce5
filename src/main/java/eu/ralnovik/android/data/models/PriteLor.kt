/*
 * Carries a list of NetworkError values that Moshi can build from JSON and that can be passed
 * through a Parcel. The parcel form is the element count followed by each error's own parcel data,
 * and Creator reads them back in that same order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriteLor(
    val errors: List<NetworkError> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val _this = this

        parcel.writeInt(_this.errors.size)
        for (error in _this.errors) {
            error.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<PriteLor> {
        override fun createFromParcel(parcel: Parcel): PriteLor {
            val size = parcel.readInt()
            val errors = ArrayList<NetworkError>(size)
            var i = 0
            // Reads exactly as many errors as the stored count, so the writer and reader must
            // agree on the layout of each element.
            while (i != size) {
                errors.add(NetworkError.CREATOR.createFromParcel(parcel))
                i++
            }
            return PriteLor(
                errors = errors
            )
        }

        override fun newArray(size: Int): Array<PriteLor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriteLor> = Creator()
    }
}
