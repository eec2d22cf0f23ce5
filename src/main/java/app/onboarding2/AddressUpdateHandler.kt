/*
 * Applies up to five optional address fields to the address held by the fragment's
 * addressViewModel. The fields are applied one at a time in this order: state, street, postcode,
 * city, house number. Each non-null argument replaces the address with a copy that changes that
 * field, and a null argument leaves the field as it is. After every change except the postcode,
 * the updated address is passed to updateState through a reducer chosen for that field. If the
 * view model holds no address, copy yields null and no reducer runs.
 */
package app.onboarding2

import app.address.StateReducerFixed
import app.address.StateReducerFlag
import app.address.StateReducerFlagAlt
import app.address.StateReducerFlagCopy

internal class AddressUpdateHandler(@JvmField internal val fragment: ConfirmationDialogFragment) : Function5<String?, String?, String?, String?, String?, Unit> {
    override fun invoke(state: String?, street: String?, postCode: String?, city: String?, houseNumber: String?) {
        val addressViewModel = fragment.addressViewModel
        if (state != null) {
            // Each step copies the address written by the step before, so when both state and
            // street are given, the street reducer already sees the new state.
            addressViewModel.address = addressViewModel.address?.copy(state = state)
            val updatedAddress = addressViewModel.address
            if (updatedAddress != null) {
                addressViewModel.updateState(StateReducerFixed(addressViewModel, updatedAddress))
            }
        }
        if (street != null) {
            // Street and streetAlias always receive the same value here.
            addressViewModel.address = addressViewModel.address?.copy(
                street = street,
                streetAlias = street,
            )
            val updatedAddress = addressViewModel.address
            if (updatedAddress != null) {
                addressViewModel.updateState(StateReducerFlag(addressViewModel, updatedAddress))
            }
        }
        if (postCode != null) {
            // The postcode is only stored, with no updateState call, so it first reaches a reducer
            // when a later city or house number step runs.
            addressViewModel.address = addressViewModel.address?.copy(postcode = postCode)
        }
        if (city != null) {
            addressViewModel.address = addressViewModel.address?.copy(city = city)
            val updatedAddress = addressViewModel.address
            if (updatedAddress != null) {
                addressViewModel.updateState(StateReducerFlagCopy(addressViewModel, updatedAddress))
            }
        }
        if (houseNumber != null) {
            addressViewModel.address = addressViewModel.address?.copy(houseNumber = houseNumber)
            val updatedAddress = addressViewModel.address
            if (updatedAddress != null) {
                addressViewModel.updateState(StateReducerFlagAlt(addressViewModel, updatedAddress))
            }
        }
    }
}
