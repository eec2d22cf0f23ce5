package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A merchant category of the user and whether its payments are blocked.
 */
@Parcelize
data class BlockedCategoryJson(
    val category: TransactionCategory? = null,
    val blocked: Boolean? = null
) : Parcelable
