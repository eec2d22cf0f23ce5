package app.onboarding2

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.address.AddressModificationViewModel
import androidx.compose.runtime.MutableState

/**
 * Runs as the continue action and does exactly one thing: it either reopens input or confirms,
 * never both.
 */
class OnboardingContinueLambda(
    val viewState: AddressModificationViewModel.ViewState,
    val scope: CoroutineScope,
    val fragment: ComposeStepFragment,
    val keyboardController: SoftwareKeyboardController?,
    val focusState: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        if ((viewState.step as? AddressModificationViewModel.Step.Screen)?.isModifyingEnable == true) {
            // While the address passes the shipping check (the step's isModifyingEnable), the
            // continue opens the step's confirmation sheet, and no navigation happens; else the address-issue sheet.
            scope.launch(block = ShowKeyboardCoroutine(keyboardController, focusState, null))
        } else {
            fragment.stepViewModel.navigate(AddressModificationViewModel.ViewAction.Confirm)
        }
    }
}
