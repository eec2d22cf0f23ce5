/*
 * Rebuilds AddressModificationViewModel's view state from the owner's current model, title and the
 * validation result for the given address, together with whether the repository reports me as
 * loaded.
 */
package app.address

import eu.ralnovik.android.data.models.Address

private class ReorderStateReducer(val owner: AddressModificationViewModel, val address: Address) :
    (AddressModificationViewModel.ViewState) -> AddressModificationViewModel.ViewState {
    /**
     * The incoming state is ignored, and every field is read from owner at call time.
     */
    override fun invoke(state: AddressModificationViewModel.ViewState) =
        AddressModificationViewModel.ViewState(
            AddressModificationViewModel.Step.Screen(
                owner.addressModel,
                owner.validateAddress(address),
                owner.titleResId
            ),
            owner.meRepository.isMeLoaded()
        )
}
