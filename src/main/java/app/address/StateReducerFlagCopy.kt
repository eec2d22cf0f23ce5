/*
 * Builds a fresh AddressViewModel state from the given address and owner.titleRes; the state
 * passed in is not read.
 */
package app.address

import eu.ralnovik.android.data.models.Address

private class StateReducerFlagCopy(val owner: AddressViewModel, val address: Address) :
    (AddressViewModel.State) -> AddressViewModel.State {
    override fun invoke(state: AddressViewModel.State) = AddressViewModel.State.of(
        AddressViewModel.Step.Screen(
            AddressViewModel.buildStep(address),
            owner.titleRes,
            address.isValidShippingAddress(
                editMode = owner.editMode
            ),
        )
    )
}
