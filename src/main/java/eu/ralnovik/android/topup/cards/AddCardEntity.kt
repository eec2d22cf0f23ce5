/*
 * Models the footer row of the card list adapter that offers adding a card, with a fixed id and
 * view type.
 */
package eu.ralnovik.android.topup.cards

data class AddCardEntity(
    override val id: String = "Add card",
    override val viewType: CardListAdapter.ItemViewType = CardListAdapter.ItemViewType.FOOTER_ADD_CARD,
    override val isSelected: Boolean,
    override val label: Int,
    override val background: Int?,
    override val hasArrow: Boolean,
    override val onItemClicked: (CardListAdapter.ClickedEntry, CardListAdapter.ClickAction) -> Unit
) : CardListAdapter.CardListItem {

    /**
     * Always reports disabled, whatever the constructor received.
     */
    override val isEnabled: Boolean
        get() = false
}
