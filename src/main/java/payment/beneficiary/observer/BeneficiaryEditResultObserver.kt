/*
 * Turns beneficiary-edit UI events into actions on the hosting edit fragment. NavigateBack
 * launches the passcode screen through the fragment's result launcher. CloseScreen hands the
 * beneficiary id back to the contact screen and pops to it. DisplayGoldfishError offers a
 * one-button "already added" dialog on the feedback bus. The observer keeps no state of its own,
 * so everything runs through the fragment passed in.
 */
package payment.beneficiary.observer

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import app.extensions.fromHtml
import app.feedback.DialogContent
import eu.ralnovik.android.R
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.payment.beneficiary.edit.BeneficiaryEditPresenter
import eu.ralnovik.android.payment.beneficiary.edit.DismissDialogHandler
import eu.ralnovik.android.payment.beneficiary.edit.EditBeneficiaryFragment

class BeneficiaryEditResultObserver(private val fragment: EditBeneficiaryFragment) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(t: StateViewModel.UiEvent) {
        fragment.apply {
            when (t) {
                // NavigateBack does not pop the stack here; it asks for the passcode with forced
                // set to false and the white theme, and the outcome goes to the fragment's
                // resultLauncher.
                BeneficiaryEditPresenter.Event.NavigateBack ->
                    resultLauncher.launch(
                        PasscodeActivity.IntentBuilder.createIntent(
                            context = requireContext(),
                            forced = false,
                            theme = PasscodeFragment.PasscodeTheme.WHITE
                        )
                    )
                is BeneficiaryEditPresenter.Event.CloseScreen -> {
                    findNavController().apply {
                        // Pass the result to the contact fragment before returning to it
                        getBackStackEntry(R.id.fragment_contact).savedStateHandle["FRAGMENT_RESULT_BENEFICIARY_ADDED"] =
                            t.beneficiaryId
                        // Passing false keeps the contact fragment itself on the stack, so it is
                        // still there to read the id stored in its saved state just above.
                        popBackStack(R.id.fragment_contact, false)
                    }
                }
                is BeneficiaryEditPresenter.Event.DisplayGoldfishError ->
                    feedbackEventBus.value.offer(
                        DialogContent.LegacyContent.LegacyOneChoice(
                            icon = R.drawable.img_kardy_grin,
                            title = getString(R.string.beneficiary_edit_already_added_title),
                            subtitle = String.fromHtml(
                                getString(R.string.beneficiary_edit_already_added_subtitle, t.beneficiaryName)
                            ), button1Title = getString(R.string.beneficiary_edit_already_added_cta),
                            button1Action = DismissDialogHandler
                        )
                    )
            }
        }
    }

}
