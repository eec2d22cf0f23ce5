/*
 * Forwards the given card id to the view model's addToGooglePay when invoked.
 */
package app.cards

import cards.CardDetailsViewModel

class ActivateGooglePayReference(private val vm: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(id: String) = vm.addToGooglePay(id)
}
