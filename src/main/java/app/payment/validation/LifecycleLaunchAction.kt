/*
 * Starts the accepted-payment callback in the view model's scope on the main thread and returns
 * its Job, which is cancelled when the view model is cleared.
 */
package app.payment.validation

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LifecycleLaunchAction(private val viewModel: ModirumPaymentViewModel, private val callback: PaymentValidationLaunchAction) : () -> Job {
    override fun invoke(): Job {
        return viewModel.viewModelScope.launch(Dispatchers.Main) { callback() }
    }
}
