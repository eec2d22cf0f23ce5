/*
 * Lets GetFaqItemsResponse, which holds an optional transaction and an optional list of network
 * errors, be read from JSON and passed in a Parcel. writeToParcel writes transaction and then
 * errors, each behind an int presence flag. Creator reads them back in that same order.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class GetFaqItemsResponse(val transaction: Transaction? = null, val errors: List<NetworkError>? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetFaqItemsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetFaqItemsResponse> {
        override fun createFromParcel(parcel: Parcel): GetFaqItemsResponse {
            // A 0 flag means transaction was null. Otherwise the creator of Transaction reads its
            // fields, which must follow the layout of Transaction.writeToParcel.
            val transaction =
                if(parcel.readInt() == 0) null
                else Transaction.CREATOR.createFromParcel(parcel)
            // This is read only after transaction, because the errors flag follows the transaction
            // body in the parcel.
            val errors: MutableList<NetworkError>? =
                if(parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    val list = ArrayList<NetworkError>(size)
                    for (i in 0 until size) {
                        list.add(NetworkError.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            return GetFaqItemsResponse(
                transaction = transaction,
                errors = errors
            )
        }

        override fun newArray(size: Int): Array<GetFaqItemsResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(transaction == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // For example, a null transaction with two errors writes 0, 1, 2, and then the two
            // error bodies.
            transaction.writeToParcel(dest, flags)
        }
        if(errors == null){
            dest.writeInt(0)
        }else{
            // presence flag, then size, then each element
            dest.writeInt(1)
            dest.writeInt(errors.size)
            errors.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
