package eu.ralnovik.android.topup

suspend fun TopupViewModel.topupSubmitCoroutine() {
    // Read, copy, then save, so all other fields of the stored input are kept and only `reason` is
    // replaced.
    val topupInput = topupRepository.getTopupInput()
    topupRepository.saveTopupInput(topupInput?.copy(reason = reason))
    // Navigate only after saving, so the recap reads the updated reason.
    navigate(TopupViewModel.TopupEffect.OpenRecap)
}
