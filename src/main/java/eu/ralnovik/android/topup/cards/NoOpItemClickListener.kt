package eu.ralnovik.android.topup.cards

/**
 * Click listener for the Apple Pay row, which deliberately ignores every click.
 */
object NoOpItemClickListener : (ListCardAdapter.ApplePayItem, ListCardAdapter.ClickEvent) -> Unit {

    override fun invoke(
        item: ListCardAdapter.ApplePayItem,
        action: ListCardAdapter.ClickEvent
    ) = Unit
}
