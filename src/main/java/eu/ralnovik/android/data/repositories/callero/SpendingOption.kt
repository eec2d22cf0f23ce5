package eu.ralnovik.android.data.repositories.callero

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory

/**
 * enable is the only mutable field, so instances can be toggled in place; it defaults to false.
 */
data class SpendingOption(
        val id: TransactionAuthorizationCategory,
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        var enable: Boolean = false,
        val clickable: Boolean
)
