/*
 * Gives view models a coroutine scope on the main dispatcher tied to one Job, which is cancelled
 * when the view model is cleared, stopping every coroutine it launched.
 */
package app.di2

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

@Deprecated("Should use BaseViewmModelState instead")
abstract class ModirumBaseViewModel : ViewModel(), CoroutineScope {
    private val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel(null)
    }
}
