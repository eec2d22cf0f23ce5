/*
 * Describes the Apple Pay row of the card list adapter, with a fixed id and the Apple Pay logo,
 * and defaults that show it selected but disabled and without error.
 */
package eu.ralnovik.android.topup.cards

import app.ui.text.UiText
import eu.ralnovik.android.R

data class ApplePayEntity(
    override val id: String = "apple_pay",
    override val viewType: CardListAdapter.ItemViewType,
    // Drawable resource id of the Apple Pay icon
    override val icon: Int = R.drawable.logo_apple_pay,
    override val label: UiText,
    override val isSelected: Boolean = true,
    override val isEnabled: Boolean = false,
    override val hasError: Boolean = false,
    override val onItemClicked: (CardListAdapter.CardItemProvider, CardListAdapter.ClickAction) -> Unit,
) : CardListAdapter.CardItemProvider
