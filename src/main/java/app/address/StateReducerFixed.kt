/*
 * Replaces AddressViewModel's state with a screen built from the given address; the button flag
 * comes from isValidShippingAddress() with no edit-mode argument, and the incoming state is
 * ignored.
 */
package app.address

import eu.ralnovik.android.data.models.Address

private class StateReducerFixed(val owner: AddressViewModel, val address: Address) :
    (AddressViewModel.State) -> AddressViewModel.State {
    override fun invoke(state: AddressViewModel.State) = AddressViewModel.State.of(
        AddressViewModel.Step.Screen(
            AddressViewModel.buildStep(address),
            owner.titleRes,
            address.isValidShippingAddress()
        )
    )
}
