package eu.ralnovik.android.userinfos.child

import androidx.lifecycle.viewModelScope
import core.BaseViewModel
import core.BaseViewModel.UiEvent
import core.FlowNavigator
import eu.ralnovik.android.R
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import feedback.FeedbackManager
import feedback.UiErrorMessage
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.text.UiText

/**
 * Maps navigation results from the recap, edit-phone and OTP screens into events for the hosting
 * activity. It holds no state, so initialState is null.
 */
class GarveBexViewModel(
    flowNavigator: FlowNavigator,
    feedbackManager: FeedbackManager,
    meRepository: MeRepository,
    childId: String
) : BaseViewModel<Any?>() {

    override val initialState: Any?
        get() = null

    init {
        // Looked up once at creation; an unknown id or a missing profile gives an empty name in
        // the success message.
        val currentChild = meRepository.nonParentMemberships.firstOrNull { it.member?.id == childId }
        val childFirstName = currentChild?.member?.profile?.firstName ?: ""

        flowNavigator.paths.onEach { navigation ->
            when (navigation) {
                is GarveBexRecapViewModel.NavigationEvent.BackEvent -> navigate(GarveBexEvent.BackEvent)
                is GarveBexRecapViewModel.NavigationEvent.AddPhoneNumberEvent -> { //let's use the same events here
                    // Recap phone events are sent on unchanged instead of being wrapped in a
                    // GarveBexEvent.
                    navigate(navigation)
                }
                is GarveBexRecapViewModel.NavigationEvent.EditPhoneNumberEvent -> {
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
                is CheckOtpViewModel.CheckOtpResult.CheckOtpSuccess -> {
                    // Order: show the success message, refresh the family so the new number
                    // appears, then go back.
                    feedbackManager.offerMessage(UiErrorMessage.Content.SuccessUiText(
                        UiText.ResourceText(
                            R.string.change_phone_number_success, listOf(UiText.ResourceText.TextArg.DynamicStringArg(
                                childFirstName
                            ))
                        )
                    ))
                    meRepository.refreshFamily(true)
                    navigate(GarveBexEvent.BackEvent)
                }
            }
        }.launchIn(viewModelScope)

    }

    sealed class GarveBexEvent : UiEvent {
        data class GoToOtp(val phoneNumber: String, val passcode: String, val childId: String):GarveBexEvent()
        /**
         * toString is overridden so the event is logged as "Back".
         */
        data object BackEvent: GarveBexEvent() {
            override fun toString(): String {
                return "Back"
            }
        }
    }
}
