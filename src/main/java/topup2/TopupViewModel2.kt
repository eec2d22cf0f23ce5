/*
 * Gathers top-up operations for the screens. On construction it eagerly starts collecting the card
 * cache flow and reads the current user's top-up cards. Three suspend calls register or start a
 * recurring top-up from a RecurringPaymentInput plus a token string, and each passes the result
 * through mapData with one of the mapper objects to return a ResponseWrapper<TopupAccount>.
 * loadTopupCards clears the stored inputs.
 */
package topup2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopupAccount
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TopupViewModel2(
    meRepository: MeRepository2,
    val topupRepository: TopupRepository2,
    val analyticsManager: AnalyticsTracker,
) : ViewModel() {

    init {
        // With SharingStarted.Eagerly, collection begins at construction and stops when
        // viewModelScope is cancelled as the ViewModel is cleared.
        TopupCardFlow(topupRepository.localDataSource.cardCache.flow).stateIn(viewModelScope, SharingStarted.Eagerly, null)
        MutableLiveData(meRepository.getMe()?.topupCards)
    }

    /** Refetches the top-up cards (bypassing the timed cache) so a newly added card shows up. */
    fun refreshTopupEnabled() = viewModelScope.launch(block = TopupEnableLambda(this))

    /**
     * Saves null for the one-off input, then for the recurring input.
     */
    suspend fun loadTopupCards() {
        topupRepository.saveTopupInput(null)
        topupRepository.saveRecurringPaymentInput(null)
    }

    /**
     * Goes to the remote data source directly. It is the only call here that sends externalId.
     */
    suspend fun createRecurringTopup(source: RecurringPaymentInput, externalId: String?, jwts: String): ResponseWrapper<TopupAccount> {
        return topupRepository.remoteDataSource.registerRecurringPaymentTopup(source.value, source.childId, source.rule, jwts, externalId).mapData(TopupAccountMapper)
    }

    suspend fun startRecurringTopup(source: RecurringPaymentInput, jwts: String): ResponseWrapper<TopupAccount> {
        return topupRepository.sendTopup(source.value, source.childId, source.rule, jwts).mapData(RecurringTopupAccountMapper)
    }

    /**
     * Sends the childId argument rather than source.childId.
     */
    suspend fun startCardRecurringTopup(source: RecurringPaymentInput, childId: String, jwts: String): ResponseWrapper<TopupAccount> {
        return topupRepository.sendTopupVerification(source.value, childId, source.rule, jwts).mapData(TopupAccountResultMapper)
    }


}
