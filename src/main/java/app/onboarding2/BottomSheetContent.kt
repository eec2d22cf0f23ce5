/*
 * Renders the address form in a bottom sheet for a screen step and wires up its callbacks. The
 * back handler and the submit and cancel actions all get the same sheet state, keyboard flag,
 * keyboard controller, fragment and coroutine scope. Field edits go through AddressFieldUpdater
 * into the fragment's view model.
 */
package app.onboarding2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.address.AddressModificationViewModel
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.BottomSheetContent(
    state: AddressModificationViewModel.Step,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    fragment: ComposeStepFragment,
    keyboardController: SoftwareKeyboardController?,
    isKeyboardOpen: MutableState<Boolean>
) {
    // The handler is enabled unconditionally, so every back press goes to DismissSheetAction.
    BackHandler(true, DismissSheetAction(sheetState, isKeyboardOpen, keyboardController, fragment, coroutineScope))
    // Any step other than Screen makes this cast throw ClassCastException.
    val screen = state as AddressModificationViewModel.Step.Screen
    AddressForm(
        Modifier,
        screen.titleResId,
        true,
        true,
        sheetState.isVisible,
        screen.isModifyingEnable,
        screen.addressForm,
        AddressSubmitAction(sheetState, isKeyboardOpen, keyboardController, fragment, coroutineScope),
        AddressCancelAction(sheetState, isKeyboardOpen, keyboardController, fragment, coroutineScope),
        AddressFieldUpdater(fragment),
    )
}
