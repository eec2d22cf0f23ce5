/*
 * Forwards each card-row click, with its entry and action, unchanged to the owning view model's
 * handleItemClicked.
 */
package eu.ralnovik.android.topup.cards

class CardItemClickHandler(private val owner: ListCardViewModel) : (CardListAdapter.ClickedEntry, CardListAdapter.ClickAction) -> Unit {

    override fun invoke(
        item: CardListAdapter.ClickedEntry,
        action: CardListAdapter.ClickAction
    ) {
        owner.handleItemClicked(item, action)
    }
}
