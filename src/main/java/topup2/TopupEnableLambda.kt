package topup2

import kotlinx.coroutines.CoroutineScope as g0_2

/**
 * Refreshes the top-up cards silently; the scope argument is never used.
 */
class TopupEnableLambda(private val viewModel: TopupViewModel2) : suspend (g0_2) -> Unit {
    override suspend fun invoke(scope: g0_2) {
        viewModel.topupRepository.fetchTopUpCards(silently = true)
    }
}
