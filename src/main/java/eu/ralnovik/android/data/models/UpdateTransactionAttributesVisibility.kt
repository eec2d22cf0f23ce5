/*
 * Wraps a single Transaction.Visibility value so Moshi can carry it as JSON and Android components
 * can pass it as a Parcelable. The parcel form is only the enum constant's name. writeToParcel
 * stores that name, and Creator turns it back into the constant, with CREATOR exposing Creator to
 * the platform.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Attributes of a transaction update that carry the transaction's visibility.
 *
 * @param visibility in our case the type of Transaction.Visibility
 */
@JsonClass(generateAdapter = true)
data class UpdateTransactionAttributesVisibility(val visibility : Transaction.Visibility) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(visibility.name)
    }

    class Creator : Parcelable.Creator<UpdateTransactionAttributesVisibility> {
        /**
         * valueOf throws for a name that matches no enum constant, and a null string fails the !!
         * check before that, so the parcel must come from writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): UpdateTransactionAttributesVisibility {
            return UpdateTransactionAttributesVisibility(
                Transaction.Visibility.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<UpdateTransactionAttributesVisibility?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTransactionAttributesVisibility> =
            UpdateTransactionAttributesVisibility.Creator()
    }
}
