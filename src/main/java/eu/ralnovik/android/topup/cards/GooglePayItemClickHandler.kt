/*
 * Passes each click on the wallet row, with entry and action, unchanged to the view model's
 * handleItemClicked.
 */
package eu.ralnovik.android.topup.cards

class GooglePayItemClickHandler(private val owner: ListCardViewModel) : (CardListAdapter.ClickedEntry, CardListAdapter.ClickAction) -> Unit {

    override fun invoke(
        item: CardListAdapter.ClickedEntry,
        action: CardListAdapter.ClickAction
    ) {
        owner.handleItemClicked(item, action)
    }
}
