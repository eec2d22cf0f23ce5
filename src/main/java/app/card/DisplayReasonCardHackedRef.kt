/*
 * Function object that, when invoked, asks the view model to navigate with a card-hacked reason
 * built from its current ids.
 */
package app.card

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel

class DisplayReasonCardHackedRef(private val receiver: ReorderVirtualPickerViewModel) : () -> kotlin.Unit {

    override fun invoke() = receiver.navigate(ReorderVirtualPickerViewModel.ReorderReason.CardHackedReason(childId = receiver.childId, cardId = receiver.cardId))
}
