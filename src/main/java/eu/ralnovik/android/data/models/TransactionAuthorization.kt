/*
 * Pairs an authorization category with whether it is granted, and makes the pair parcelable. The
 * category is written as its constant name and the flag as 0 or 1.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionAuthorization(
        val authorizationType: TransactionAuthorizationCategory,
        val isAuthorized: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authorizationType.name)
        parcel.writeInt(if (isAuthorized) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TransactionAuthorization> {
        override fun createFromParcel(parcel: Parcel): TransactionAuthorization {
            // Reads must follow the write order. A null name fails at !!, and a name with no
            // matching constant makes valueOf throw IllegalArgumentException.
            return TransactionAuthorization(TransactionAuthorizationCategory.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TransactionAuthorization?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionAuthorization> = Creator()
    }
}
