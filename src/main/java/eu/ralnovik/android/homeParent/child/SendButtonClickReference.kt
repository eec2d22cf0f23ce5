/*
 * Action that tracks a SendButtonClicked analytics event with the parent-child-profile origin,
 * then emits OpenInstantTopup for the childId.
 */
package eu.ralnovik.android.homeParent.child

import app.analytics.AnalyticsEvent
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Effect

class SendButtonClickReference(private val receiver: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        receiver.analyticsManager.track(
            AnalyticsEvent.SendButtonClicked(
                AnalyticsEvent.SendButtonClicked.Origin.PARENT_CHILD_PROFILE
            )
        )
        // let is called without ?., so the event is still sent, with a null profile, when meFlow's
        // value or its profile is null.
        receiver.meFlow
            .value
            ?.profile
            .let { receiver.sendEvent(Effect.OpenInstantTopup(receiver.childId, it)) }
    }
}
