/*
 * Starts the rejected-payment callback in the view model's scope on the main thread and returns
 * its Job; clearing the view model cancels the coroutine.
 */
package app.payment.validation

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LifecycleLaunchActionC(private val viewModel: ModirumPaymentViewModel, private val callback: PaymentValidationAltLaunchAction) : () -> Job {
    override fun invoke(): Job {
        return viewModel.viewModelScope.launch(Dispatchers.Main) { callback() }
    }
}
