/*
 * Loads the family's notification preferences as soon as the view model is created, and turns them
 * into a list of children, each flagged by whether they are notified when money is spent. The load
 * runs in init through fetch callbacks and sets the step to ChildrenLoaded on success or to Error
 * on failure. Toggling a child is handed to UpdateChildNotificationAction, which writes to this
 * view model's state and uses its update interactor.
 */
package app.family.notifications

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.cards2.MeCardsUseCase
import app.cards2.UpdateFamilyPreferencesUseCase
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.User
import kotlinx.coroutines.launch

class ChildNotificationsViewModel(
    val getFamilyPreferencesInteractor: MeCardsUseCase,
    val updateNotificationPreferencesInteractor: UpdateFamilyPreferencesUseCase
) :
    StateViewModel<ChildNotificationsViewModel.State>() {

    override fun createInitialState() = State()

    fun updateChildNotification(childId: String, enabled: Boolean) {
        // Each toggle launches its own coroutine in viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch { UpdateChildNotificationAction(this@ChildNotificationsViewModel, childId, enabled).perform() }
    }

    init {
        viewModelScope.launch {

            getFamilyPreferencesInteractor.fetch({ notificationPreferences ->

                val infoLabel = if (notificationPreferences.size == 1)
                    R.string.parent_notificatiion_info
                else
                    R.string.parent_notificatiion_info_plurial

                updateState {
                    it.copy(
                        step = Step.ChildrenLoaded(
                            stringResId = infoLabel,
                            childs = notificationPreferences.map {
                                ChildNotification(
                                    id = it.member?.id ?: "",
                                    user = it.member ?: User(),
                                    firstName = it.member?.firstName ?: "",
                                    isEnabled = it.notifyWhenMoneySpent ?: false,
                                )
                            }.toMutableList()
                        )
                    )
                }
            }, { err ->
                updateState { it.copy(step = Step.Error(err.message ?: "")) }
            })

        }

    }

    data class State(
        val step: Step = Step.Initial
    )

    sealed class Step {
        object Initial : Step()

        object Loading : Step()

        object Updated : Step()

        /**
         * Holds the error's message, or an empty string when it has none.
         */
        class Error(val msg: String) : Step()
        class ChildrenLoaded(
            @StringRes val stringResId: Int,
            val childs: MutableList<ChildNotification>
        ) : Step()
    }

    data class ChildNotification(
        val id: String,
        val user: User,
        val firstName: String,
        val isEnabled: Boolean,
    )


}
