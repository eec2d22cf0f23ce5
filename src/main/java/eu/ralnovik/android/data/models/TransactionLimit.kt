/*
 * Holds one limit, made of an id, an amount, a recurrence period and a transaction category, which
 * Moshi can read and Android can pass as a Parcelable.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class TransactionLimit(
    val id: String,
    val amount: Money,
    val recurrence: TransactionLimitRecurrence,
    val transactionType: TransactionLimitCategory
) : Parcelable
