package eu.ralnovik.android.analytics.categories

import app.transactions2.Timeframe
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadTransactions(viewModel: CategoriesViewModel, categoryId: String) {
    // Only the deferred for the timeframe captured at the start is awaited; a switch mid-load
    // does not change which timeframe is used.
    val timeframe = viewModel.timeframe.value
    val response = when (timeframe) {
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
        // The captured timeframe's ordinal is used here, so it always matches the response.
        viewModel.navigate(
            CategoriesViewModel.CategoriesEvent.OpenCategoryEvent(
                childId = childId,
                category = category,
                timeframeOrdinal = timeframe.ordinal
            )
        )
    }
}
