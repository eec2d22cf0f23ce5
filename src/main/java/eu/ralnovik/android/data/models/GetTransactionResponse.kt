/*
 * Wraps one required GetTransaction under getTransaction, for Moshi parsing and Parcelable
 * transfer.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GetTransactionResponse(
    val getTransaction: GetTransaction
) : Parcelable
