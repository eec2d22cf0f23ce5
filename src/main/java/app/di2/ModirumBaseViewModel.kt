package app.di2

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext

@Deprecated("Should use BaseViewmModelState instead")
abstract class ModirumBaseViewModel : ViewModel(), fy.g0_2 {
    /**
     * The job is shared by every coroutine started in this scope.
     */
    private val job: fy.v1_2 = fy.w1_2.a()

    override val coroutineContext: CoroutineContext
        get() = ky.s_2.a + job

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job when the view model is cleared stops every child coroutine.
        job.b(null)
    }
}
