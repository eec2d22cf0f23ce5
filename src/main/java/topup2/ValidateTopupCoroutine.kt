/*
 * Picks the next step of a top-up from the saved input while a loading flag is set: Google Pay,
 * CVV entry for a saved card, or adding a new card.
 */
package topup2

class ValidateTopupCoroutine(
    private val vm: TopupViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // show loading state
        vm.stateFlow.value = true

        val cardOrder = vm.topupRepository.getTopupInput() ?: run {
            vm.stateFlow.value = false
            return
        }
        if (cardOrder.cardId == "google_pay") {
            vm.stateFlow.value = false
            vm.emit(TopupViewModel.TopupEvent.OpenGooglePayEvent)
            return
        }
        // Reads the input a second time; if this read is null, the loading flag stays true.
        val dto = vm.topupRepository.getTopupInput() ?: return
        vm.stateFlow.value = false
        if (dto.cardId != null) {
            val selectedCard = vm.meRepository.getMe()?.topupCards?.firstOrNull { it.id == dto.cardId }
            // A card id with no matching card still emits CvvEvent, with an empty display name.
            vm.emit(TopupViewModel.TopupEvent.CvvEvent(selectedCard?.displayName() ?: "", dto.reason ?: ""))
        } else {
            vm.emit(TopupViewModel.TopupEvent.AddCardEvent(dto.amount, dto.childId, dto.reason ?: "", dto.rule))
        }
    }
}
