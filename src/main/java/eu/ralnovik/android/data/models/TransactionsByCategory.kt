/*
 * Holds totals for one category; only category is non-null, and Parcelize lets it travel in
 * Android Bundles and Intents.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize @JsonClass(generateAdapter = true)
data class TransactionsByCategory(
    val category: TransactionCategory,
    val amount: Money?,
    val count: Int?,
    val percentage: Float?,
) : Parcelable
