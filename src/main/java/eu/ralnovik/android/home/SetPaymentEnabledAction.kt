package eu.ralnovik.android.home

import androidx.lifecycle.j0_2
import concurrency.CoroutineLauncher
import app.home.RefreshVisibleStateCoroutine

/**
 * The Boolean passed on invoke is forwarded as the forceRefresh flag of the refresh coroutine.
 */
class SetPaymentEnabledAction(private val viewModel: HomeFragment) : Function1<Boolean, Unit> {
    override fun invoke(forceRefresh: Boolean) {
        CoroutineLauncher.launch(
            j0_2.a(viewModel),
            null,
            null,
            RefreshVisibleStateCoroutine(viewModel, forceRefresh, null),
            3
        )
    }

}
