/*
 * Turns navigation events from the child-info screens into events for the activity. In init it
 * looks up the child among nonParentMemberships by childId and keeps the first name, or an empty
 * string if none is found, for the success message. It then collects flowNavigator.paths for as
 * long as viewModelScope lives. Back events from the recap and phone-edit screens become
 * BackEvent, and recap phone events are passed on unchanged. The phone-edit OTP request becomes
 * GoToOtp, and a successful OTP check shows a success dialog, refreshes the family and goes back.
 * Path values that match no branch are ignored.
 */
package eu.ralnovik.android.userinfos.child

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.di2.NavigationEvents
import eu.ralnovik.android.R
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import app.feedback.FeedbackEventBus
import app.feedback.DialogContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.text.UiText

class GarveBexViewModel(
    flowNavigator: NavigationEvents,
    feedbackManager: FeedbackEventBus,
    meRepository: MeRepository2,
    childId: String
) : StateViewModel<Any?>() {

    /**
     * Null because this view model keeps no screen state and only emits events.
     */
    override fun createInitialState(): Any? =
        null

    init {
        // Looked up only once, so a name change after init does not appear in the success message.
        val currentChild = meRepository.nonParentMemberships.firstOrNull { it.member?.id == childId }
        val childFirstName = currentChild?.member?.profile?.firstName ?: ""

        flowNavigator.paths.onEach { navigation ->
            when (navigation) {
                is GarveBexRecapViewModel.GarveBexRecapEvent.BackEvent -> navigate(GarveBexEvent.BackEvent)
                is GarveBexRecapViewModel.GarveBexRecapEvent.AddPhoneNumberEvent -> { //let's use the same events here
                    // Recap phone events are sent on unchanged instead of being wrapped in a
                    // GarveBexEvent.
                    navigate(navigation)
                }
                is GarveBexRecapViewModel.GarveBexRecapEvent.EditPhoneNumberEvent -> {
                    // Sent unchanged, so the activity's observer must handle the recap event types
                    // as well as GarveBexEvent.
                    navigate(navigation)
                }
                is EditPhoneNumberViewModel.NavigationEvent.Back -> navigate(
                    GarveBexEvent.BackEvent
                )
                is EditPhoneNumberViewModel.NavigationEvent.GoToOtp -> navigate(
                    GarveBexEvent.GoToOtp(
                        phoneNumber = navigation.phoneNumber,
                        passcode = navigation.passcode,
                        childId = navigation.childId
                    )
                )
                is CheckOtpViewModel.CheckOtpResult.Success -> {
                    // The dialog is offered before the family refresh and the back navigation,
                    // using the name captured in init.
                    feedbackManager.offer(DialogContent.Message.SuccessUiText(
                        UiText.ResourceText(
                            R.string.change_phone_number_success, listOf(UiText.ResourceText.TextArg.DynamicStringArg(
                                childFirstName
                            ))
                        )
                    ))
                    // Refreshed so that screens shown after going back can pick up the changed
                    // phone number.
                    meRepository.refreshFamily(true)
                    navigate(GarveBexEvent.BackEvent)
                }
            }
        }.launchIn(viewModelScope)

    }

    sealed class GarveBexEvent : UiEvent {
        /**
         * Carries the three fields of EditPhoneNumberViewModel's GoToOtp without changing them.
         */
        data class GoToOtp(val phoneNumber: String, val passcode: String, val childId: String):GarveBexEvent()
        data object BackEvent: GarveBexEvent() {
            /**
             * Replaces the name that the data object would generate.
             */
            override fun toString(): String {
                return "Back"
            }
        }
    }
}
