/*
 * Immutable display state for an address card: names, address text, optional coordinates, a
 * subtitle resource and a button.
 */
package app.onboarding2

import androidx.annotation.StringRes
import app.ui.text.UiText
import eu.ralnovik.android.R

data class AddressUiModel(
    val fullName: UiText? = null,
    val careOf: UiText? = null,
    val formattedAddress: String = "",
    val longitude: Double? = null,
    val latitude: Double? = null,
    @StringRes val subtitle: Int = R.string.order_card_parent_address_confirmation_subtitle,
    val buttonTitle: UiText = UiText.DynamicString("", true),
    val isButtonEnable: Boolean = false,
)
