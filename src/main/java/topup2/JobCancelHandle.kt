package topup2

import kotlinx.coroutines.Job
import androidx.compose.runtime.DisposableEffectResult

/**
 * Adapter that lets a DisposableEffectResult owner dispose the given job.
 */
class JobCancelHandle(job: Job) : DisposableEffectResult {
    @JvmField
    val job: Job = job

    // Cancels the job when the effect is disposed
    override fun dispose() {
        job.cancel(null)
    }
}
