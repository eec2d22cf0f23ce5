/*
 * Decides which variant of the notification permission screen to show. Its state starts as
 * IdleStep. It switches to a ChildStep, carrying a name for the screen's message, only when the
 * repository reports that the user can manage the family.
 */
package app.notification

import app.analytics.AnalyticsTracker
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2

class NotificationPermissionViewModel(
    meRepository: MeRepository2,
    private val analyticsManager: AnalyticsTracker,
) : StateViewModel<NotificationPermissionViewModel.State>() {

    override fun createInitialState() = State()

    data class State(
        val step: Step = Step.IdleStep
    )

    sealed class Step {
        class ChildStep(val childName: String) : Step()
        object IdleStep : Step()
    }

    init {
        if (meRepository.canManageFamily()) {
            val membership = meRepository.getFirstSortedMembership()
            // A missing membership, member, profile or first name gives an empty string instead of
            // null.
            val childName = membership?.member?.profile?.firstName.orEmpty()
            updateState { it.copy(step = Step.ChildStep(childName)) }
        }
    }

}
