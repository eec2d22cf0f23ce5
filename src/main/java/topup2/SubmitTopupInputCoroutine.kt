package topup2

import eu.ralnovik.android.data.models.topup.TopupInput

/**
 * The input is copied with saveCard false and paymentMethodId cleared, so whatever the caller set
 * in those two fields never reaches the repository.
 */
suspend fun TopupViewModel.submitPaymentInputCoroutines(topup: TopupInput) {
    topupRepository.submitTopupInput(topup.copy(saveCard = false, paymentMethodId = null))
}
