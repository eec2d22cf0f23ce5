package app.childselect

import app.di2.Flow
import eu.ralnovik.android.homeParent.HomeParentFragment2

/**
 * The add-child flow's step [flow] was accepted: shows the step after it, or closes the flow when
 * it was the last one.
 */
internal suspend fun ParentHomeLoadSuspend(fragment: HomeParentFragment2, flow: Flow) {
    val nextFlow = fragment.cardViewModel.getFlowAfter(flow.id, flow.isReorderCard)
    if (nextFlow == null) fragment.closeSelf() else fragment.showState(Flow(nextFlow))
}
