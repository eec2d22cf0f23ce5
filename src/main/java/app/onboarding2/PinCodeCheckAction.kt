/*
 * Handles a full code entry on SetupCodeFragment in two passes. The first pass stores the code and
 * switches the screen to the confirm step. The second pass compares the repeated code with the
 * stored one. A match submits it through the fragment's view model, and a mismatch shows a
 * snackbar and clears the input. In a few flows, a code found on the repository's weak list is
 * rejected first with a warning dialog. The state shared between passes is the fragment's pinInput
 * and isConfirmStep.
 */
package app.onboarding2

import android.view.View
import app.di2.Flow
import app.di2.FlowType
import app.dialog.FeedbackDialog
import app.extensions.fromHtml
import app.extensions2.showErrorSnackbar
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardsRepository
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject

suspend fun PinCodeCheckAction(fragment: SetupCodeFragment) {
        // Waits 200 ms before reading anything, then returns early if the view binding is gone by
        // then.
        delay(200L)
        val binding = fragment.binding ?: return
        // The four digits are joined as text, so digits 1, 2, 3, 4 give "1234".
        val pin = "${fragment.pinDigit1}" + "${fragment.pinDigit2}" + "${fragment.pinDigit3}" + "${fragment.pinDigit4}"
        // Only these flows check the entered code against the weak code list
        val ordinal = fragment.flow.id.ordinal
        // These checks compare enum ordinals, so reordering FlowType changes which flows run the
        // weak-code check.
        if (ordinal == 30 || ordinal == 60 || ordinal == 132 || ordinal == 145) {
            val cardsRepository: CardsRepository by fragment.inject()
            val weakPinCodes = cardsRepository.getWeakPinCodes()
            // A null response or a null weak list counts as not weak.
            if ((weakPinCodes?.weakCodes?.contains(pin) == true)) {
                for (i: Int in 0 until 5) {
                     fragment.resetDot()
                }
                val isParentOrAdult = fragment.meRepository.isParentOrAdult()
                // The child's first name fills the parent subtitle; with no matching membership it
                // becomes an empty string.
                val childId: String? = fragment.getViewModel().extraInputs["CHILD_ID"]
                val membership = fragment.meRepository.getNonParentMemberships()
                    .firstOrNull { it.member?.id == childId }
                val firstName = membership?.member?.profile?.firstName
                val context = fragment.requireContext()
                val inlined = FeedbackDialog(context)
                inlined.iconRes = R.drawable.illustration_warning
                if (isParentOrAdult) {
                    inlined.secondTitle = TextFactory.resourceTextNoArgs(R.string.card_weak_code_error_title_parent)
                } else {
                    inlined.secondTitle = TextFactory.resourceTextNoArgs(R.string.card_weak_code_error_title_teen)
                }
                if (isParentOrAdult) {
                    inlined.subtitle = TextFactory.resourceTextWithArgs(R.string.card_weak_code_error_subtitle_parent, firstName ?: "")
                } else {
                    inlined.subtitle = TextFactory.resourceTextNoArgs(R.string.card_weak_code_error_subtitle_teen)
                }
                inlined.setFirstButton(title = TextFactory.resourceTextNoArgs(R.string.card_weak_code_error_cta), onClickListener = { _, _ -> })
                inlined.create().show()
                // Returning here leaves isConfirmStep unchanged, so the next entry is treated
                // again as the first code.
                return
            }
        }
        if (!fragment.isConfirmStep) {
            // The first entry is kept so the confirm pass can compare against it.
            fragment.pinInput = pin
            for (i: Int in 0 until 5) {
                 fragment.resetDot()
            }
             fragment.isConfirmStep = true
            val binding2 = fragment.binding
            if (binding2 != null) {
                val codeLabel = binding2.labelMessage
                val fromHtml = String.fromHtml(source = fragment.getString(fragment.getSubtitleRes(), fragment.childName))
                codeLabel.text = fromHtml
                val textView2 = binding2.labelMessageCardPin
                val fromHtml2 = String.fromHtml(source = fragment.getString(fragment.getSubtitleRes(), fragment.childName))
                textView2.text = fromHtml2
            }
            val tvSubtitle = binding.tvSubtitle
            val showSubtitle = !fragment.isConfirmStep &&
                (fragment.flow.id == FlowType.PARENT_APP_PASSCODE || fragment.flow.id == FlowType.PARENT2_APP_PASSCODE)
            tvSubtitle.visibility = if (showSubtitle) View.VISIBLE else View.GONE
            return
        }
        // A match needs equal text and exactly four characters.
        if (fragment.pinInput == pin && pin.length == 4) {
            val spinner = binding.spinner
            spinner.visibility = View.VISIBLE
            // Card PIN flows always validate with settingsMode false. Other flows store the
            // passcode for biometrics when biometrics are available, then pass the fragment's
            // settingsMode.
            if (fragment.isPinCodeFlow) {
                val viewModel = fragment.getViewModel()
                val flowId = fragment.flow.id
                val isModification = fragment.flow.isModification
                viewModel.validateFlow(flow = Flow(id = flowId, value = pin, isModification = isModification), settingsMode = false)
            } else {
                val contextService = fragment.contextService
                if (contextService.isBiometricAvailable()) {
                    contextService.storePasscode(pin)
                }
                val viewModel = fragment.getViewModel()
                val flowId = fragment.flow.id
                val isModification = fragment.flow.isModification
                viewModel.validateFlow(flow = Flow(id = flowId, value = pin, isModification = isModification), settingsMode = fragment.settingsMode)
            }
        } else {
            // The message depends on the flow type: a card PIN mismatch or a passcode mismatch.
            val name: String
            if (fragment.isPinCodeFlow) {
                name = fragment.getString(R.string.error_card_setPin_dont_match)
            } else {
                name = fragment.getString(R.string.forgot_passcode_codes_mismatch)
            }
            val networkError = NetworkError(message = name)
            val errors = listOf(networkError)
            // The message is wrapped as a network error so the shared snackbar helper can display
            // it.
            val responseWrapper = ResponseWrapper<Any>(errors = errors)
            responseWrapper.showErrorSnackbar(fragment.view)
            // Clearing the pin after a mismatch restarts entry while the fragment stays in its
            // confirm state.
            fragment.clearPin()
        }
}
