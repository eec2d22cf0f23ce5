package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
/**
 * Sends Google Pay row clicks on to the shared handler in the owner.
 */
class GooglePayItemClickHandler(private val owner: CardListMode) : (CardListAdapter.ClickedEntry, CardListAdapter.ClickAction) -> Unit {

    override fun invoke(
        item: CardListAdapter.ClickedEntry,
        action: CardListAdapter.ClickAction
    ) {
        owner.handleItemClicked(item, action)
    }
}
