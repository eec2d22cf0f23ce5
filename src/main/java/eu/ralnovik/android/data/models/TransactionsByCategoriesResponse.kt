/*
 * Wraps a category overview list that may be absent and defaults to null when its key is missing
 * from the JSON.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TransactionsByCategoriesResponse(
    val transactionsByCategoryOverview: List<TransactionsByCategory>? = null
) : Parcelable
