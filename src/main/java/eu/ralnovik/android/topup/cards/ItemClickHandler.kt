package eu.ralnovik.android.topup.cards

/**
 * Sends add-card row clicks on to the shared handler in the owner.
 */
class ItemClickHandler(private val owner: CardListMode) : (ListCardAdapter.Item, ListCardAdapter.ClickEvent) -> Unit {

    override fun invoke(
        item: ListCardAdapter.Item,
        action: ListCardAdapter.ClickEvent
    ) {
        owner.handleItemClicked(item, action)
    }
}
