package topup2

import kotlinx.coroutines.Job as m2_2
import kotlinx.coroutines.Job as t1_2
import androidx.compose.runtime.DisposableEffectResult as o0_2

/**
 * Adapter that lets an o0_2 owner dispose the given job.
 */
class JobCancelHandle(job: m2_2) : o0_2 {
    @JvmField
    val job: t1_2 = job

    // Cancels the job when the effect is disposed
    override fun dispose() {
        job.cancel(null)
    }
}
