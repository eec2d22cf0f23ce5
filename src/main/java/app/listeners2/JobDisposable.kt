/*
 * Compose disposable-effect result that cancels the given job, with no cause, when the effect is
 * disposed.
 */
package app.listeners2

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class JobDisposable(job: CompletableJob): DisposableEffectResult{
    val job: Job = job

    override fun dispose() {
        job.cancel(null)
    }
}
