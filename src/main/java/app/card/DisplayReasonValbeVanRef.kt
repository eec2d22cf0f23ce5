package app.card

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel

/**
 * Callable wrapper that emits a ValbeVanReason with the view model's current ids at call
 * time.
 */
class DisplayReasonValbeVanRef(private val receiver: ReorderVirtualPickerViewModel) : () -> kotlin.Unit {

    override fun invoke() = receiver.navigate(ReorderVirtualPickerViewModel.ReorderReason.ValbeVanReason(childId = receiver.childId, cardId = receiver.cardId))
}
