package topup2

import kotlinx.coroutines.CoroutineScope as g0_2

/**
 * Refetches the top-up cards, bypassing the timed cache; the scope argument is never used.
 */
class TopupEnableLambda(private val viewModel: TopupViewModel2) : suspend (g0_2) -> Unit {
    override suspend fun invoke(scope: g0_2) {
        viewModel.topupRepository.fetchTopUpCards(forceCache = true)
    }
}
