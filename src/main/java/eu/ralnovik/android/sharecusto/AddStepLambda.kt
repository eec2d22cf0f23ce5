/*
 * Function that discards the incoming state and returns a new State on a Background step.
 */
package eu.ralnovik.android.sharecusto

import kotlin.jvm.internal.Ref
import eu.ralnovik.android.sharecusto.ShareCustoViewModel.State
import eu.ralnovik.android.sharecusto.ShareCustoViewModel.Step

class AddStepLambda(
    val index: Int,
    val elementRef: Ref.IntRef
) : Function1<State, State> {
    /**
     * Reads the ref's element when invoked, not when this object is built.
     */
    override fun invoke(it: State) =
        State(Step.Background(index, elementRef.element))
}
