/*
 * Wraps a HomeFragment.HomeContent call as a two-argument composable function value.
 */
package eu.ralnovik.android.home

import androidx.compose.runtime.Composer

class HomeContentLambda2(
    private val viewModel: HomeFragment,
    private val state: HomeViewModel2.HomeUiState,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored; the captured flags are reused with their
        // lowest bit forced on.
        HomeFragment.HomeContent(viewModel, state, composer, changedFlags or 1)
    }

}
