package eu.ralnovik.android.topup

suspend fun TopupViewModel.topupSubmitCoroutine() {
    // Read, copy, then save, so all other fields of the stored input are kept and only `cardId` is
    // replaced.
    val topupInput = topupRepository.getTopupInput()
    topupRepository.saveTopupInput(topupInput?.copy(cardId = selectedCardId))
    // Navigate only after saving, so the next screen reads the updated card id.
    navigate(TopupViewModel.TopupEffect.NextScreen)
}
