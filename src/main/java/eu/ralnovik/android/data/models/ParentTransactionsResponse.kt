/*
 * Wraps one Nodes<Transaction> page, which a Moshi-generated adapter reads from JSON. It is passed
 * between Android components as a Parcelable that is written and read by hand. The parcel holds
 * only the Nodes payload, so writeToParcel and Creator must stay in step.
 */
package eu.ralnovik.android.data.models

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentTransactionsResponse(
    val transactions: Nodes<Transaction>,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // No presence flag is written because transactions is non-null, and the Creator reads the
        // Nodes data straight away.
        transactions.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ParentTransactionsResponse> {
        /**
         * The Nodes creator yields Nodes<*>. Generics are erased, so the cast to
         * Nodes<Transaction> is not checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ParentTransactionsResponse =
            ParentTransactionsResponse(
                parcelableCreator<Nodes<*>>().createFromParcel(parcel) as Nodes<Transaction>
            )

        override fun newArray(size: Int): Array<ParentTransactionsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentTransactionsResponse> = Creator()
    }
}
