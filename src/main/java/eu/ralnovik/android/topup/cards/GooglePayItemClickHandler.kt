package eu.ralnovik.android.topup.cards

/**
 * Sends Google Pay row clicks on to the shared handler in the owner.
 */
class GooglePayItemClickHandler(private val owner: CardListMode) : (ListCardAdapter.Item, ListCardAdapter.ClickEvent) -> Unit {

    override fun invoke(
        item: ListCardAdapter.Item,
        action: ListCardAdapter.ClickEvent
    ) {
        owner.handleItemClicked(item, action)
    }
}
