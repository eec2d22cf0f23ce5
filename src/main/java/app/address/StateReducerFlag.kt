/*
 * Replaces AddressViewModel's state with a screen built from the given address and the owner's
 * title, discarding the incoming state.
 */
package app.address

import eu.ralnovik.android.data.models.Address

private class StateReducerFlag(val owner: AddressViewModel, val address: Address) :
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
