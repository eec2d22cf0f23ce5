/*
 * Immutable record of an ATM limit period, its spent and maximum amounts, and state flags.
 */
package eu.ralnovik.android.data.repositories.callero

import androidx.annotation.StringRes

/**
 * startMonth may be null, but endMonth may not.
 */
data class AtmLimit(
        val startDay: Int,
        val endDay: Int,
        val startMonth: String?,
        val endMonth: String,
        val spent: Double,
        val max: Double,
        val isDisable: Boolean,
        val isLocked: Boolean,
        val hasLimit: Boolean,
        @StringRes val ctaText: Int
)
