/*
 * Wraps GetNewestTransactionData under the key me and hands parceling to it, so its parcel has
 * exactly the inner layout: the count and then the transactions.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNewestTransactionResponse(
    val me: GetNewestTransactionData
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nothing is written before the inner data, so createFromParcel can read it straight back.
        me.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetNewestTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): GetNewestTransactionResponse {
            return GetNewestTransactionResponse(GetNewestTransactionData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GetNewestTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
