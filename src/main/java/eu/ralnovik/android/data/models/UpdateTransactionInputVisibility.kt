package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 *  It consists of the transaction ID and the new visibility of the transaction
 *  The transaction ID is used to pin point the transaction whose visibility needs to be
 *  updated
 */
@JsonClass(generateAdapter = true)
data class UpdateTransactionInputVisibility(
    val transactionId: String,
    val attributes: UpdateTransactionAttributesVisibility): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The id is written first and the visibility enum name after it; createFromParcel reads in
        // that same order.
        out.writeString(transactionId)
        // Nested inline with no length or type prefix, so the nested reader must consume exactly
        // what is written here.
        attributes.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<UpdateTransactionInputVisibility> {
        override fun createFromParcel(parcel: Parcel): UpdateTransactionInputVisibility {
            return UpdateTransactionInputVisibility(
                parcel.readString()!!,
                UpdateTransactionAttributesVisibility.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UpdateTransactionInputVisibility?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds this static CREATOR field by reflection when it recreates the object from
         * a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTransactionInputVisibility> =
            UpdateTransactionInputVisibility.Creator()
    }
}
