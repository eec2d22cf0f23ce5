/*
 * Supplies saved top-up and recurring-payment inputs, building a default from the user's top-up
 * cards when none is cached. Both input getters return the cached value first; otherwise they load
 * cards through fetchTopUpCards, which serves a timed local cache or refreshes it from the remote
 * source. A derived default is stored with its save method, so later calls return it without
 * another fetch. clear empties all three caches.
 */
package eu.ralnovik.android.data.repositories.topup

import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.models.topup.TopupInput
import app.preferences.DataStore

class TopupRepository2(
    val remoteDataSource: TopupRepository,
    val localDataSource: TopUpLocalDataSource,
    val dataStore: DataStore
) {
    /**
     * Picks the last-used card, mapping a Google Pay card to "google_pay"; with none marked, falls
     * back to the first card's id, and to a null id when the list is empty or missing.
     */
    suspend fun getRecurringPaymentInput(): RecurringPaymentInput? {
        val cache = localDataSource.topUpCache.getValue()

        if (cache != null) return cache

        val topUpCardsResponse = fetchTopUpCards()
        val topUpCards = topUpCardsResponse.data
        val lastUsedCardId = topUpCards?.find { card ->
            card.lastUsed == true
        }?.let { card ->
            if (card.googlePay == true) "google_pay" else card.id
        } ?: topUpCards?.firstOrNull()?.id

        val input = RecurringPaymentInput(topupCardId = lastUsedCardId)
        saveRecurringPaymentInput(input)

        return input
    }

    suspend fun getTopupInput(): TopupInput? {
        val card = localDataSource.cardCache.getValue()
        if (card != null) return card

        // Passing true makes fetchTopUpCards skip the timed cache and call the remote source.
        val topUpCardsResponse = fetchTopUpCards(true)
        val allTopUpCards = topUpCardsResponse.data
        // Apple Pay cards are removed before looking for the last-used one.
        val topUpCards = allTopUpCards?.filterNot { card ->
            card.applePay == true
        }
        val lastUsedCard = topUpCards?.find { card ->
            card.lastUsed == true
        }

        val googlePayNeverUsed = dataStore.getBoolean("GPAY_NEVER_USED") ?: true // Never shown before = true
        // Checked against the unfiltered card list
        val googlePayInitialScreen = googlePayNeverUsed && !allTopUpCards.isNullOrEmpty()

        // Example: with no stored flag and one non-Google-Pay card marked last used, the id
        // becomes "google_pay" rather than that card's id.
        val lastUsedCardId = when {
            lastUsedCard?.googlePay == true || googlePayInitialScreen -> "google_pay"
            else -> lastUsedCard?.id
        }
        // Whenever "google_pay" is chosen, no card object is attached to the input.
        val lastUsedCardForDataFetch = when {
            lastUsedCard?.googlePay == true || googlePayInitialScreen -> null
            else -> lastUsedCard
        }

        // An input saved while the cards were loading (the amount already picked) is kept, not
        // replaced by this default one.
        localDataSource.cardCache.getValue()?.let { return it }
        val input = TopupInput(cardId = lastUsedCardId, card = lastUsedCardForDataFetch)
        saveTopupInput(input)

        return input
    }

    suspend fun fetchTopUpCards(forceCache: Boolean = false): ResponseWrapper<List<TopUpCard>> {
        // The cache is bypassed when it has expired or when the caller forces a refresh.
        val isCacheInvalid = localDataSource.timedCache.isExpired() || forceCache
        if (!isCacheInvalid) return ResponseWrapper(localDataSource.timedCache.getValue())

        val response = remoteDataSource.listTopupCards()
        // The result is read back from the cache, so it carries the stored list together with the
        // remote errors.
        localDataSource.timedCache.store(response.data?.topupCards, false)

        return ResponseWrapper(data = localDataSource.timedCache.getValue(), errors = response.errors)
    }

    suspend fun saveRecurringPaymentInput(input: RecurringPaymentInput?) {
        localDataSource.topUpCache.store(input, true)
    }

    suspend fun saveTopupInput(input: TopupInput?) {
        localDataSource.cardCache.store(input, true)
    }

    suspend fun sendTopup(
        value: Double, childId: String, rule: String, firstTransactionToken: String
    ) = remoteDataSource.registerRecurringPaymentTopup(value, childId, rule, firstTransactionToken, null)

    suspend fun sendTopupVerification(
        value: Double, recurringPaymentTopupId: String, rule: String, firstTransactionToken: String
    ) = remoteDataSource.updateRecurringPaymentTopup(value, recurringPaymentTopupId, rule, firstTransactionToken, null)

    suspend fun fetchTopupAccount(
        amount: Double,
        cardId: String?,
        currency: String?,
        masterCurrency: String?,
        locale: String?,
        userId: String,
        overridePin: String?
    ) = remoteDataSource.fetchTopupAccount(
        amount,
        cardId,
        currency,
        masterCurrency,
        locale,
        userId,
        overridePin
    )

    /** Drops the cached top-up cards and inputs on logout. */
    suspend fun clear() {
        // Storing null in each cache makes the next getter call rebuild its input from a fresh
        // remote fetch.
        localDataSource.timedCache.store(null, true)
        localDataSource.topUpCache.store(null, true)
        localDataSource.cardCache.store(null, true)
    }
}
