package app.scheduler

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class SchedulerDisposable(private val handle: Job) : DisposableEffectResult {
    /**
     * Call to dispose the effect.
     *
     * This method will be called when the [DisposableEffect] leaves the composition or its key
     * changes before its effects are applied.
     */
    override fun dispose() {
        // Cancelling the job when the effect leaves composition stops the coroutine from outliving
        // it.
        handle.cancel()
    }
}
