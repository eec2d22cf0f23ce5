/*
 * Click handler that ignores every entry and action; the loader attaches it to the wallet-payment
 * row.
 */
package eu.ralnovik.android.topup.cards

object NoOpItemClickListener : (CardListAdapter.ClickedEntry, CardListAdapter.ClickAction) -> Unit {

    override fun invoke(
        item: CardListAdapter.ClickedEntry,
        action: CardListAdapter.ClickAction
    ) = Unit
}
