package topup2

import eu.ralnovik.android.data.models.topup.TopupInput

/**
 * The input is saved with the recurrence turned off and its rule cleared, so the top-up is paid
 * once.
 */
suspend fun TopupViewModel.submitPaymentInputCoroutines(topup: TopupInput) {
    topupRepository.saveTopupInput(topup.copy(isRecurring = false, rule = null))
}
