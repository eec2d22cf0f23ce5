/*
 * Finishes a top-up. It reads the saved input, clears the saved top-up and recurring inputs, and
 * sets the GPAY_NEVER_USED flag to false. Then it emits a card-order or next-screen event.
 */
package topup2

class ProcessTopupCoroutine(
    private val vm: TopupViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Read before saveTopupInput(null) wipes it. With no input, this becomes a non-card,
        // non-recurring order with an empty child id.
        val cardOrder = vm.topupRepository.getTopupInput()?.isCardOrder ?: false
        val childId = vm.topupRepository.getTopupInput()?.childId ?: ""
        val isRecurring = vm.topupRepository.getTopupInput()?.isRecurring ?: false
        vm.dataStore.setBoolean("GPAY_NEVER_USED", false)
        vm.topupRepository.saveTopupInput(null)
        vm.topupRepository.saveRecurringPaymentInput(null)
        if (cardOrder) {
            vm.emit(TopupViewModel.TopupEvent.CardOrderEvent(childId))
        } else {
            vm.emit(TopupViewModel.TopupEvent.NextScreenEvent(childId, isRecurring))
        }
    }
}
