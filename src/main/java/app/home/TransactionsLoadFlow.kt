/*
 * Optionally waits, then loads the newest and upcoming transactions and publishes errors from the
 * newest load to the view model.
 */
package app.home

import eu.ralnovik.android.home.HomeActivityViewModel
import kotlinx.coroutines.delay

class TransactionsLoadFlow(
  private val delay: Long,
  private val viewModel: HomeActivityViewModel,
) : suspend () -> Unit {

  override suspend fun invoke() {
    // A zero or negative delay skips waiting.
    if (delay > 0) {
      delay(delay)
    }
    val transactionsWrapper = viewModel.transactions.loadNewestTransactions(5)
    // Its result is ignored, so only a failure of the newest load reaches errors.
    viewModel.transactions.loadUpcomingTransactions(5)
    if (transactionsWrapper.data == null) {
      viewModel.errors.value = transactionsWrapper.errors.orEmpty()
    }
  }
}
