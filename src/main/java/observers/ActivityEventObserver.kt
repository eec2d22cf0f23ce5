package observers

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.account.AccountAction
import app.di2.FlowType
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.userinfos.child.GarveBexActivity
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel

/**
 * The child-infos flow's events, the GarveBexActivity branch of app.card.ResultObserver (R8-merged
 * with other screens there): back, the passcode check before editing the phone number, the
 * add-phone flow, and the OTP step after a new number is sent.
 */
class ActivityEventObserver(private val activity: GarveBexActivity) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        val controller = Navigation.findNavController(activity.binding.fragmentContainer)
        when (value) {
            // Back on the first screen closes the activity.
            is GarveBexViewModel.GarveBexEvent.BackEvent -> if (!controller.popBackStack()) activity.finish()
            // The passcode comes back to ChildInfosResultCallback, which opens the edit step.
            is GarveBexRecapViewModel.GarveBexRecapEvent.EditPhoneNumberEvent -> activity.activityResultLauncher.launch(
                PasscodeActivity.IntentBuilder.createIntent(
                    context = activity,
                    theme = PasscodeFragment.PasscodeTheme.WHITE
                )
            )
            is GarveBexRecapViewModel.GarveBexRecapEvent.AddPhoneNumberEvent -> activity.startActivity(
                HomeFlowActivity.Companion.createIntent(activity, FlowType.PARENTHOME_SET_CHILD_PHONE, activity.childId)
            )
            is GarveBexViewModel.GarveBexEvent.GoToOtp -> controller.navigate(
                R.id.destination_edit_phone_number_to_otp,
                bundleOf(
                    "ARGS_DATA_START" to AccountAction.Step.ChangePhoneNumber(
                        phoneNumber = value.phoneNumber,
                        passcode = value.passcode,
                        childId = value.childId
                    )
                )
            )
        }
    }
}
