/*
 * Saves one child's notification toggle by setting the child id and flag on the view model's
 * shared update interactor and then fetching. The result is reported in the view model's state as
 * Updated or as Error.
 */
package app.family.notifications

import app.family.notifications.ChildNotificationsViewModel.Step

class UpdateChildNotificationAction(
    private val viewModel: ChildNotificationsViewModel,
    private val childId: String,
    private val enabled: Boolean,
) {

    suspend fun perform() {

        viewModel.updateNotificationPreferencesInteractor.also {
            it.memberId = childId
            it.enabled = enabled
        }
            .fetch({
                viewModel.updateState { it.copy(step = Step.Updated) }
            }, { err ->
                viewModel.updateState { it.copy(step = Step.Error(err.message ?: "")) }
            })
    }

}
