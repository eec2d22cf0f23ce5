package app.cards

/**
 * Forwards the card id and requested blocked state unchanged to the view model.
 */
class BlockCardReference(private val vm: CardDetailsViewModel) : (String, Boolean) -> Unit {
    override fun invoke(cardId: String, isBlocked: Boolean) = vm.blockCard(cardId, isBlocked)
}
