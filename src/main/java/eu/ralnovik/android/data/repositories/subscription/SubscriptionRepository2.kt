/*
 * Serves a subscription from a local holder, going to the remote repository only when the holder's
 * state has expired or a refresh is forced. Remote reads and plan changes write their data back
 * into the holder. Card changes go straight to the network as a single-value flow on the IO
 * dispatcher and are never cached.
 */
package eu.ralnovik.android.data.repositories.subscription

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Subscription
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SubscriptionRepository2(
  val remoteDataSource: SubscriptionRepository,
  private val localDataSource: SubscriptionHolder
) {

  val cache = localDataSource.subscriptionState.stateAlias

  suspend fun getSubscription(
    forceUpdate: Boolean = false
  ): ResponseWrapper<Subscription?> {
    // Serve the cached subscription unless it is stale or a refresh is forced
    return if (localDataSource.subscriptionState.isExpired() || forceUpdate) {
      val response = remoteDataSource.getSubscription()
      // Writes the remote data into the holder, even when it is null after a failed call, and then
      // returns the full response with its errors.
      localDataSource.subscriptionState.store(response.data, false)
      response
    } else {
      ResponseWrapper(localDataSource.subscriptionState.get())
    }
  }

  suspend fun fetchSubscription(planId: String): ResponseWrapper<Subscription?> =
    remoteDataSource.changePlan(planId)
      .also { localDataSource.subscriptionState.store(it.data, false) }

  fun observeTopUpCard(cardId: String): Flow<ResponseWrapper<Boolean>> =
    flow {
      val queryBuilder = QueryContainerBuilder()
        .putVariable("topupCardId", cardId)
      val response = remoteDataSource.networkService.request {
        remoteDataSource.networkService.retrofit.create(
          SubscriptionRepository.SubscriptionApi::class.java
        ).changeCard(queryBuilder)
      }
      // A null or empty error list emits true, and any reported error emits false carrying those
      // errors, so callers never see the response body itself.
      val body = response.takeUnless { !it.errors.isNullOrEmpty() }
        ?.let { ResponseWrapper(true) }
        ?: ResponseWrapper(false, response.errors)
      emit(body)
    }.flowOn(Dispatchers.IO)

  /** Drops the cached subscription on logout. */
  suspend fun clear() {
    localDataSource.subscriptionState.store(null, true)
  }
}
