package eu.ralnovik.android.onboarding

import app.di2.Flow
import timber.log.Timber

/** Resolves the flow that follows [flow] and shows it; does nothing without a flow id. */
internal suspend fun NextFlowCoroutine(flow: Flow?, activity: OnboardingActivity) {
    // A null flow or a flow without an id stops here, so nothing is shown.
    flow?.id ?: return
    val nextFlow = activity.flowViewModel.getFlowAfter(flow.id, flow.isReorderCard)?.let { Flow(it) }
    Timber.d("Onboarding nextFlow: $nextFlow")
    // Always navigates forward with whatever flow was resolved.
    activity.showFlow(nextFlow, OnboardingActivity.Direction.NEXT)
}
