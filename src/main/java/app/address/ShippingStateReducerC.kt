/*
 * Maps a view state to one whose step is a Screen built from the view model's current values,
 * which are read each time the reducer is invoked.
 */
package app.address

import app.address.AddressModificationViewModel.Step
import app.address.AddressModificationViewModel.ViewState

internal class ShippingStateReducerC(private val viewModel: AddressModificationViewModel) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.withStep(
                Step.Screen(
                        addressModel = viewModel.addressModel,
                        originalAddress = viewModel.toUiModel(viewModel.editedAddress),
                        titleResId = viewModel.titleResId,
                        isModifyingEnable = viewModel.editedAddress.isValidShippingAddress()
                )
        )
    }
}
