/*
 * Loads the user and the card customization backgrounds, then moves the state to a Success step
 * carrying the referral code, formatted referral amount, thumbnail urls and cardCusto. With a
 * cached referral the state updates at once; otherwise a coroutine in viewModelScope refreshes the
 * referral and updates only if data comes back.
 */
package eu.ralnovik.android.sharecusto

import androidx.lifecycle.viewModelScope
import app.extensions2.formatMoney
import eu.ralnovik.android.sharecusto.ShareCustoViewModel.State
import eu.ralnovik.android.sharecusto.ShareCustoViewModel.Step
import eu.ralnovik.android.data.models.CardCustomizationBackgrounds
import kotlinx.coroutines.launch

suspend fun ShareCustoViewModel.loadShareData() {
    val me = meRepository.getMe()
    (cardsRepository
            .api
            .getCardCustomizationBackgrounds()
            .data as List<CardCustomizationBackgrounds>?)?.let { items.addAll(it) }

    val constants = (constantsRepository
            .fetchConstants(false)
            .data)
    val amountReadable = constants?.childReferral?.referralAmount?.formatMoney() ?: ""
    // Stays index-aligned with items: an entry with no image url becomes an empty string instead
    // of being dropped.
    val thumbUrls = items.map { it.image?.url ?: "" }
    val referral = me?.referral
    if (referral != null) {
        updateState {
            it.copy(step = Step.Success(
                referral.code ?: "",
                amountReadable,
                thumbUrls,
                cardCusto
            ))
        }
    } else {
        // No referral on the cached user: fetch it before showing the share step
        viewModelScope.launch {
            (referralRepository.refreshReferral(false)?.data)?.let { fetchedReferral ->
                updateState {
                    // Reached only for non-null refreshed data, so a failed refresh leaves the
                    // step unchanged.
                    it.copy(step =
                        Step.Success(
                            fetchedReferral.code ?: "",
                            amountReadable,
                            thumbUrls,
                            cardCusto
                        )
                    )
                }
            }
        }

    }
}
