/*
 * Cancels the coupon snackbar coroutine when its disposable effect is disposed.
 */
package app.cardinfo

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class CouponEffectHandle(private val disposable: Job) : DisposableEffectResult {
    override fun dispose() {
        disposable.cancel()
    }
}
