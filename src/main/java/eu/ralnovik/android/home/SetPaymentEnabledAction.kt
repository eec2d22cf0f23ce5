/*
 * Callback that launches RefreshVisibleStateCoroutine in the given HomeFragment's viewModelScope,
 * passing forceRefresh through and null as its third argument.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import app.home.RefreshVisibleStateCoroutine
import kotlinx.coroutines.launch

class SetPaymentEnabledAction(private val viewModel: HomeFragment) : Function1<Boolean, Unit> {
    override fun invoke(forceRefresh: Boolean) {
        viewModel.viewModelScope.launch(block = RefreshVisibleStateCoroutine(viewModel, forceRefresh, null))
    }

}
