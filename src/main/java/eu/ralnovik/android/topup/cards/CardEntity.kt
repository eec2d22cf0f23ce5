/*
 * Describes one saved card as a row item for the card list adapter, with a dynamic text label and
 * the onError flag exposed to the adapter as hasError.
 */
package eu.ralnovik.android.topup.cards

import app.ui.text.UiText

data class CardEntity(
    override val id: String,
    override val viewType: CardListAdapter.ItemViewType,
    override val icon: Int,
    override val label: UiText.DynamicString,
    override val isSelected: Boolean,
    override val isEnabled: Boolean = true,
    val onError: Boolean,
    override val onItemClicked: (CardListAdapter.CardItemProvider, CardListAdapter.ClickAction) -> Unit,
) : CardListAdapter.CardItemProvider {
    override val hasError: Boolean
        get() = onError
}
