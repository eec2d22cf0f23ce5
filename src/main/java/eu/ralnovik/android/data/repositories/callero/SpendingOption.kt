package eu.ralnovik.android.data.repositories.callero

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory

/**
 * isEnabled is the only mutable field, so instances can be toggled in place; it defaults to false.
 */
data class SpendingOption(
        val category: TransactionAuthorizationCategory,
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        var isEnabled: Boolean = false,
        val isClickable: Boolean = true
)
