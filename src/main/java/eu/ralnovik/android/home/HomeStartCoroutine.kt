/*
 * Selects the content tab at index 1 on the fragment, without suspending.
 */
package eu.ralnovik.android.home

import kotlinx.coroutines.CoroutineScope

internal class HomeStartCoroutine(
    private val fragment: HomeFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.content.selectTab(1)
    }
}
