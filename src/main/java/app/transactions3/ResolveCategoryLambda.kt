/*
 * Suspend block that loads one category's transactions for the view model's child. It uses the
 * date pair fixed when the block was created, not a range read at call time.
 */
package app.transactions3

import kotlinx.coroutines.CoroutineScope

class ResolveCategoryLambda(
    val viewModel: CategoryTransactionsViewModel,
    val dates: Pair<String, String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dates = this.dates
        viewModel.parentTransactionsRepository.loadCategoryTransactions(
            viewModel.childId,
            viewModel.transactionByCategory.category.id,
            dates.first,
            dates.second
        )
    }
}
