package eu.ralnovik.android.sharecusto

import extensions.formatMoney

suspend fun ShareCustoViewModel.loadBackgroundImage(index: Int) {
    val constants = (constantsRepository
        .fetchConstants(false)
        .data)
    val amountReadable = constants?.childReferral?.referralAmount?.formatMoney() ?: ""
    // Returns without a state change when the item has no id; an out-of-range index throws.
    val cardId = items[index].id ?: return
    val referralCode = referralRepository
        .refreshReferral(false)
        .data?.code ?: ""
    // customizationId comes from the view model; a missing share image url leaves the state
    // unchanged.
    val url = cardsRepository
        .api
        .getShareImage(cardId, customizationId)
        .data?.url ?: return

    updateState {
        State(Step.InviteLink(url, referralCode, amountReadable))
    }
}
