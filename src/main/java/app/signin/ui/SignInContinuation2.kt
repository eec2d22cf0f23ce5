@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.signin.ui

import eu.ralnovik.android.signin.SignInViewModel2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation object for SignInViewModel2.prepareAndCheckUpdate; it carries the result and label
 * between suspension points.
 */
class SignInContinuation2(

    /**
     * View model whose prepareAndCheckUpdate this continuation resumes.
     */
    val flow: SignInViewModel2,

    /**
     * Parent continuation to chain execution.
     */
    continuation: Continuation<Any?>,

) : ContinuationImpl(continuation) {

    /**
     * View model kept across the suspension points of `SignInViewModel2.prepareAndCheckUpdate`.
     */
    var flowRef: SignInViewModel2? = null

    /**
     * Result this continuation was last resumed with.
     */
    var result: Result<Any?> = Result.success(null)

    /**
     * Internal continuation state.
     */
    var labelState = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumption, so prepareAndCheckUpdate reuses this
        // object instead of wrapping a new one.
        this.labelState = labelState or Int.MIN_VALUE
        return SignInViewModel2.prepareAndCheckUpdate(flow, this)
    }
}
