package app.childselect

import app.di2.Flow
import app.di2.FlowType
import eu.ralnovik.android.homeParent.HomeParentFragment2

/**
 * The add-child flow's step [flow] was accepted: shows the step after it, or closes the flow when
 * it was the last one.
 */
internal suspend fun ParentHomeLoadSuspend(fragment: HomeParentFragment2, flow: Flow) {
    // The intro is the step HomeFlowActivity opened this flow on, and a step with a step after it
    // would make the activity's back press come back here (closeSelf) again: its form follows it here.
    val nextFlow = if (flow.id == FlowType.PARENTHOME_ADDCHILD_INTRO) FlowType.PARENTHOME_ADDCHILD_FORM
    else fragment.cardViewModel.getFlowAfter(flow.id, flow.isReorderCard)
    if (nextFlow == null) fragment.closeSelf() else fragment.showState(Flow(nextFlow, fragment.cardViewModel.getPrefilledValue(nextFlow, null)))
}
