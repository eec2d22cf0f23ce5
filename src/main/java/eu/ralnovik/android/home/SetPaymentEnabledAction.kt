package eu.ralnovik.android.home

import androidx.lifecycle.j0_2
import app.home.RefreshVisibleStateCoroutine
import kotlinx.coroutines.launch

/**
 * The Boolean passed on invoke is forwarded as the forceRefresh flag of the refresh coroutine.
 */
class SetPaymentEnabledAction(private val viewModel: HomeFragment) : Function1<Boolean, Unit> {
    override fun invoke(forceRefresh: Boolean) {
        (j0_2.a(viewModel)).launch(block = RefreshVisibleStateCoroutine(viewModel, forceRefresh, null))
    }

}
