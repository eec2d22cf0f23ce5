/*
 * Passes a card ID to CardDetailsViewModel.onExpiredReorderClick, casting the untyped receiver on
 * every call.
 */
package app.cards

private class ExpiredReorderClickReferenceAlt(
    private val receiver: Any,
) : (String) -> Unit {
    override fun invoke(cardId: String) {
        (receiver as CardDetailsViewModel).onExpiredReorderClick(cardId)
    }
}
