/*
 * Function object that, when invoked, asks the view model to navigate with an other reason built
 * from its current ids.
 */
package app.card

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel

class DisplayReasonOtherRef(private val receiver: ReorderVirtualPickerViewModel) : () -> kotlin.Unit {

    override fun invoke() = receiver.navigate(ReorderVirtualPickerViewModel.ReorderReason.OtherReason(childId = receiver.childId, cardId = receiver.cardId))
}
