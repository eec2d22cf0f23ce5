package topup2

import kotlinx.coroutines.CoroutineScope

/**
 * Refetches the top-up cards, bypassing the timed cache; the scope argument is never used.
 */
class TopupEnableLambda(private val viewModel: TopupViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.topupRepository.fetchTopUpCards(forceCache = true)
    }
}
