/*
 * Keeps the state of a suspended HomeFlowController.load call. On resume, invokeSuspend stores the
 * resumed value in result and sets label's top bit. It then calls load again on the same receiver,
 * with a null argument and this object as continuation. The suppressions allow reading the
 * internal Result.value and the unchecked cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home

import eu.ralnovik.android.home.HomeFlowController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the suspending [HomeFlowController.load] call.
 */
class StateContinuation(private val receiver: HomeFlowController, mCompletion: Continuation<Any?>?) :
    ContinuationImpl(mCompletion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0.value
        label = label or Int.MIN_VALUE
        return (HomeFlowController::load as (HomeFlowController, Any?, Continuation<Any?>) -> Any?)(receiver, null, this)
    }
}
