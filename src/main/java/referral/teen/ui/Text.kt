/*
 * Pairs string resource ids for the parent info message and its button.
 */
package referral.teen.ui

import androidx.annotation.StringRes

data class Text(
    @StringRes val content: Int,
    @StringRes val cta: Int
)
