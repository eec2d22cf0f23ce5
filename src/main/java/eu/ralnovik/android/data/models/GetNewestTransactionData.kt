/*
 * Holds a list of transactions and carries it across Android parcels by hand. writeToParcel and
 * CREATOR.createFromParcel must stay in step, because the parcel holds no field names, only the
 * order of values.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNewestTransactionData(
    val newestTransactions: List<Transaction>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each transaction written inline
        parcel.writeInt(newestTransactions.size)
        for (transaction in newestTransactions) {
            transaction.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetNewestTransactionData> {
        override fun createFromParcel(parcel: Parcel): GetNewestTransactionData {
            // The count is read first and sizes the list, so an empty list, written as just 0,
            // reads back as an empty list.
            val size = parcel.readInt()
            val list = ArrayList<Transaction>(size)
            repeat(size) {
                // Each transaction consumes its own bytes from the parcel in turn, so they come
                // back in the order written.
                list.add(Transaction.CREATOR.createFromParcel(parcel))
            }
            return GetNewestTransactionData(list)
        }

        override fun newArray(size: Int): Array<GetNewestTransactionData?> {
            return arrayOfNulls(size)
        }
    }
}
