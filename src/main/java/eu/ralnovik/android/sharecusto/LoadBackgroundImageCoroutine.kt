package eu.ralnovik.android.sharecusto

import app.extensions2.formatMoney
import eu.ralnovik.android.sharecusto.ShareCustoViewModel.State
import eu.ralnovik.android.sharecusto.ShareCustoViewModel.Step

suspend fun ShareCustoViewModel.loadBackgroundImage(index: Int) {
    val constants = (constantsRepository
        .fetchConstants(false)
        .data)
    val amountReadable = constants?.childReferral?.referralAmount?.formatMoney() ?: ""
    // Returns without a state change when the item has no id; an out-of-range index throws.
    val cardId = items[index].id ?: return
    val referralCode = referralRepository
        .refreshReferral(false)
        ?.data?.code ?: ""
    // The customization is the view model's card; a missing share image url leaves the state
    // unchanged.
    val url = cardsRepository
        .api
        .getShareImage(cardId, this.cardId)
        .data?.url ?: return

    sendEvent(Step.InviteLink(url, referralCode, amountReadable))
}
