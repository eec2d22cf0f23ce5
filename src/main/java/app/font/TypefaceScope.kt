/*
 * Builds the coroutine scope used for font loading. It runs on the font-load dispatcher, drops
 * uncaught failures through the shared handler, and uses a supervisor job so that one failed load
 * does not cancel the other loads.
 */
package app.font

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import platform.fontLoadDispatcher

class TypefaceScope(val config: FontLoaderConfig) {
    val scope: CoroutineScope

    init {
        // The injected context is empty, so its Job lookup gives null and the supervisor job has
        // no parent.
        val injectedContext: CoroutineContext = EmptyCoroutineContext
        scope = CoroutineScope(
            exceptionHandler.plus(fontLoadDispatcher).plus(injectedContext)
                .plus(SupervisorJob(injectedContext[Job]))
        )
    }

    // Failures of font loading coroutines are dropped.
    public class ExceptionHandler :
        AbstractCoroutineContextElement(kotlinx.coroutines.CoroutineExceptionHandler.Key), kotlinx.coroutines.CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext, th: Throwable) {
        }
    }

    companion object {
        val exceptionHandler = ExceptionHandler()
    }
}
