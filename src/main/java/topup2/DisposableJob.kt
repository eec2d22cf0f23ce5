/*
 * Cancels the wrapped job when Compose disposes of the effect that returned it.
 */
package topup2

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class DisposableJob(
    private val job: Job,
) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}
