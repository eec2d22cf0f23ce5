package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass as l_2
import kotlinx.parcelize.Parcelize

/**
 * Only category is required; the other fields may be absent or null in the payload.
 */
@Parcelize @l_2(generateAdapter = true)
data class TransactionsByCategory(
    val category: TransactionCategory,
    val amount: Money?,
    val count: Int?,
    val percentage: Float?,
) : Parcelable
