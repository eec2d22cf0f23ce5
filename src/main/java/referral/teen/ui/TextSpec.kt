package referral.teen.ui

import androidx.annotation.StringRes

/** The parent block of the teen referral page: its explanation and its button's label. */
data class TextSpec(@StringRes val content: Int, @StringRes val cta: Int)
