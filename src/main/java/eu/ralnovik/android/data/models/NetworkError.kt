/*
 * Error entry with a message, optional extensions and a path, read from JSON by Moshi and passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must keep
 * the same order: the message, then a 0/1 marker followed by the extensions when it is 1, then the
 * path list.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NetworkError(
    var message: String? = null,
    val extensions: NetworkErrorExtensions? = null,
    val path: List<String>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> = Creator()
    }

    class Creator : Parcelable.Creator<NetworkError> {
        override fun createFromParcel(parcel: Parcel): NetworkError {
            return NetworkError(
                parcel.readString(),
                if (parcel.readInt() == 0) null else NetworkErrorExtensions.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<NetworkError?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        if (extensions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            extensions.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(path)
    }
}
