/*
 * Holds a target transaction ID and its new title attributes, in a form that Moshi can serialise
 * and Android can parcel. The parcel layout is the ID string followed directly by the attributes'
 * own fields. Those fields are written inline rather than as a tagged Parcelable, so Creator must
 * read them in exactly that order.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 *  Input for updating a transaction's title: the transaction ID and the title attributes
 */
@JsonClass(generateAdapter = true)
data class UpdateTransactionInputTitle(
    val transactionId: String,
    val attributes: UpdateTransactionAttributesTitle): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(transactionId)
        attributes.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<UpdateTransactionInputTitle> {
        override fun createFromParcel(parcel: Parcel): UpdateTransactionInputTitle {
            // parcelableCreator looks up the attributes' CREATOR, which must consume exactly the
            // bytes that attributes.writeToParcel produced. A null ID string fails the !! check.
            return UpdateTransactionInputTitle(
                parcel.readString()!!,
                parcelableCreator<UpdateTransactionAttributesTitle>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UpdateTransactionInputTitle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateTransactionInputTitle> =
            UpdateTransactionInputTitle.Creator()
    }
}
