/*
 * Emits ShowCardUnfrozen through the view model's navigate when invoked.
 */
package app.cards

import cards.CardDetailsViewModel.ChildCardEvent

class InfoGooglePayReference(private val vm: CardDetailsViewModel) : () -> Unit {
    override fun invoke() = vm.navigate(ChildCardEvent.ShowCardUnfrozen)
}
