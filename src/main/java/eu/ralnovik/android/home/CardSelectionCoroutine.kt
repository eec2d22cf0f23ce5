package eu.ralnovik.android.home

import kotlinx.coroutines.CoroutineScope

internal class CardSelectionCoroutine(
    private val fragment: HomeFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Switch to the first tab before opening the teen card screen
        fragment.content.value
            .selectTab(0)
        // Runs after selectTab(0), so the teen card opens within the first tab.
        fragment.content.value
            .navigate(HomeContentViewModel.Destination.TEEN_CARD)
    }
}
