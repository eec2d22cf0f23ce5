/*
 * Resumes HomeViewModel2.handleResult as a coroutine continuation: each resume stores the result,
 * marks the top bit of stateFlags and passes this object back to handleResult.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import eu.ralnovik.android.home.HomeViewModel2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes [HomeViewModel2.handleResult].
 */
class HomeContinuation(
    val home: HomeViewModel2,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var homeRef: HomeViewModel2? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only bit 31 and keeps the other flags.
        this.stateFlags = stateFlags or (1L shl 31).toInt()
        return home.handleResult(this)
    }
}
