/*
 * Launches any no-argument callback on the main dispatcher within viewModelScope and hands back
 * the Job; the launch ends if the view model is cleared.
 */
package app.payment.validation

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LifecycleLaunchActionD(private val viewModel: ModirumPaymentViewModel, private val callback: () -> Unit) : () -> Job {
    override fun invoke(): Job {
        return viewModel.viewModelScope.launch(Dispatchers.Main) { callback() }
    }
}
