/*
 * Function object that, when invoked, asks the view model to navigate with a cancel-subscription
 * reason built from its current ids.
 */
package app.card

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel

class DisplayReasonCancelSubscriptionRef(private val receiver: ReorderVirtualPickerViewModel) : () -> kotlin.Unit {

    override fun invoke() = receiver.navigate(ReorderVirtualPickerViewModel.ReorderReason.CancelSubscriptionReason(childId = receiver.childId, cardId = receiver.cardId))
}
