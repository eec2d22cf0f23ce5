/*
 * Immutable spending-limit record; unlike AtmLimit it carries a title resource and isReadOnly
 * instead of isDisable.
 */
package eu.ralnovik.android.data.repositories.callero

import androidx.annotation.StringRes

/**
 * title and ctaText hold string resource IDs.
 */
data class SpendingLimit(
        @StringRes val title: Int,
        val startDay: Int,
        val endDay: Int,
        val startMonth: String?,
        val endMonth: String,
        val spent: Double,
        val max: Double,
        val isLocked: Boolean,
        val isReadOnly: Boolean,
        val hasLimit: Boolean,
        @StringRes val ctaText: Int
)
