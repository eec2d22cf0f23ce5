package eu.ralnovik.android.home

import kotlinx.coroutines.CoroutineScope

internal class ObserveStateCoroutine(
    private val fragment: HomeFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The scope argument is unused; this only asks customer service to refresh.
        fragment.customerServiceFacade.value.refresh()
    }
}
