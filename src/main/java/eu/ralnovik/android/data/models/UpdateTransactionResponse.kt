/*
 * Wraps one required UpdateTransaction, made Parcelable by Parcelize and given a generated Moshi
 * adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class UpdateTransactionResponse(val updateTransaction: UpdateTransaction) : Parcelable
