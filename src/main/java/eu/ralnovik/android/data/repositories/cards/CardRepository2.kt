package eu.ralnovik.android.data.repositories.cards

import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.WeakPinCodesJson
import io.github.wax911.library.model.request.QueryContainerBuilder

class CardRepository2(
    val remoteDataSource: CardRepository,
    val localDataSource: CardLocalDataSource,
    private val weakPinLocalDataSource: WeakPinCodeLocalDataSource
) {

    /** The remote card API, under the name some callers use. */
    val api: CardRepository get() = remoteDataSource

    /** The remote card API, under the name the card-shortage coupon uses. */
    val service: CardRepository get() = remoteDataSource

    /** The bundled list of PIN codes too easy to guess; null when it could not be read. */
    fun getWeakPinCodes(): WeakPinCodesJson? = weakPinLocalDataSource.value

    fun getCachedCard(): Card? {
        return localDataSource.cardCache.getValue()
    }

    suspend fun refreshCard(
        cardId: String?,
        walletId: String?,
        customerId: String?
    ): ResponseWrapper<Card> {
        val data = remoteDataSource.setupCard(cardId, walletId, customerId)
        if (data.data != null) {
            // Only a successful response replaces the cached card; on errors the previous card
            // stays cached.
            localDataSource.cardCache.store(data.data, false)
        }
        return data
    }

    suspend fun refreshCardDetails(
        cardId: String?,
        walletId: String?,
        customerId: String,
        cardDetailsId: String?
    ): ResponseWrapper<Card> {

        val data =
            remoteDataSource.setupReorderCard(cardId, walletId, customerId, cardDetailsId)
        if (data.data != null) {
            localDataSource.cardCache.store(data.data, false)
        }
        return data
    }

    /**
     * Only records the id locally; no remote call is made here.
     */
    suspend fun removeCard(cardId: String) {
        localDataSource.cardIdCache.store(cardId, false)
    }

    /**
     * The teen's address-issue "ask parent": asks the parent to check the card's delivery address;
     * data is true once the request is sent.
     */
    suspend fun fetchVerification(): ResponseWrapper<Boolean> {
        val response = remoteDataSource.networkService.request {
            remoteDataSource.networkService.retrofit.create(CardRepository.CardApi::class.java)
                .askAddressVerification(QueryContainerBuilder())
        }
        val errors = response.data?.askAddressVerification?.errors ?: response.errors
        return if (errors.isNullOrEmpty()) ResponseWrapper(true) else ResponseWrapper(errors = errors)
    }

    suspend fun updateCardAddress(address: Address) {
        val cache = localDataSource.cardCache
        // With nothing cached this stores null rather than a card holding only the address.
        cache.store(cache.getValue()?.copy(deliveryAddress = address), false)
    }
}
