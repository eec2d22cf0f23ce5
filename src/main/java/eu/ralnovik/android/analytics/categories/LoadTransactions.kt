package eu.ralnovik.android.analytics.categories

import app.transactions2.Timeframe
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadTransactions(viewModel: CategoriesViewModel, categoryId: String) {
    // Only the deferred for the current timeframe is awaited, so a switch mid-load uses whatever
    // value is current now.
    val response = when (viewModel.timeframe.value) {
        Timeframe.WEEK -> viewModel.weekTransactions.await()
        Timeframe.MONTH -> viewModel.monthTransactions.await()
        Timeframe.YEAR -> viewModel.yearTransactions.await()
    }
    val category = response.data
        ?.find { category -> category.category.id == categoryId }

    // An unknown category id emits nothing.
    if (category != null) {
        // Without a member id, the signed-in user's id is used
        val childId = viewModel.memberId
            ?: viewModel.meRepository.refreshMe()?.id
            ?: ""
        // The timeframe ordinal is read again here, so it matches the response only if the
        // timeframe did not change during the await.
        viewModel.navigate(
            CategoriesViewModel.CategoriesEvent.OpenCategoryEvent(
                childId = childId,
                category = category,
                timeframeOrdinal = viewModel.timeframe.value.ordinal
            )
        )
    }
}
