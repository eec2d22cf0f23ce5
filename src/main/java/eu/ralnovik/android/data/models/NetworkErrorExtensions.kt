/*
 * Extensions block of an error: an optional code and an optional list of problems, read from JSON
 * by Moshi and carried as a Parcelable. Each problem is written inline by its own writeToParcel
 * and read back by NetworkErrorProblems.CREATOR, so the two classes must agree on the layout.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NetworkErrorExtensions(
    val code: String? = null,
    val problems: List<NetworkErrorProblems>? = null
) : Parcelable {

    /*
    * Required for Parcelable
    */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkErrorExtensions> = Creator()
    }

    class Creator : Parcelable.Creator<NetworkErrorExtensions> {
        override fun createFromParcel(parcel: Parcel): NetworkErrorExtensions {
            val code = parcel.readString()
            // A 0 marker stands for a null list, otherwise the size and the items follow
            val problems: ArrayList<NetworkErrorProblems>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<NetworkErrorProblems>(size)
                var index = 0
                // Reads exactly size items. A size of 0 gives an empty list, which stays distinct
                // from null.
                while (index != size) {
                    list.add(NetworkErrorProblems.CREATOR.createFromParcel(parcel))
                    index++
                }
                list
            }
            return NetworkErrorExtensions(code, problems)
        }

        override fun newArray(size: Int): Array<NetworkErrorExtensions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // For example, two problems are written as marker 1, size 2, then each problem's fields in
        // list order. A null list writes only the 0 marker.
        if (problems == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(problems.size)
            for (problem in problems) {
                problem.writeToParcel(parcel, flags)
            }
        }
    }
}
