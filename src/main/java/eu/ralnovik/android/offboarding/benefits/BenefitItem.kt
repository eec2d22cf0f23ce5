/*
 * Two kinds of benefit row: Checkboxes carries UiText, and Perk carries a string resource id.
 */
package eu.ralnovik.android.offboarding.benefits

import androidx.annotation.StringRes
import app.ui.text.UiText

sealed class BenefitItem {
    data class Checkboxes(val title: UiText) : BenefitItem()

    data class Perk(@param:StringRes val titleRes: Int) : BenefitItem()
}
