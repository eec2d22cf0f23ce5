/*
 * Runs any no-argument callback in the view model's scope on the main thread, returning the Job so
 * the caller can cancel or await it.
 */
package app.payment.validation

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LifecycleLaunchActionB(private val viewModel: ModirumPaymentViewModel, private val callback: () -> Unit) : () -> Job {
    override fun invoke(): Job {
        return viewModel.viewModelScope.launch(Dispatchers.Main) { callback() }
    }
}
