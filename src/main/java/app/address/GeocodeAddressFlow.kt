/*
 * Saves the form's address: it geocodes it, stores it on the cached card, then navigates. Invalid
 * fields in edit mode lead to AddressConfirmation, and otherwise the selection value picks the
 * next screen.
 */
package app.address

import eu.ralnovik.android.data.models.VelleVanReason

class GeocodeAddressFlow(
    private val state: AddressViewModel,
    private val fromReorder: Boolean
) {
    suspend operator fun invoke() {
        val reason = state.cardsRepository.localDataSource.selection.getValue()
        val query = "${state.address?.street} ${state.address?.displayCity()}"
        // Errors go to IgnoreExceptionHandler, so the flow still saves and navigates; a response
        // without data sets both coordinates to null.
        state.geocodeAddressUseCase.loadAddress(query, {
            state.address = state.address?.copy(
                latitude = it.data?.latitude,
                longitude = it.data?.longitude
            )
        }, IgnoreExceptionHandler)
        // The address is stored before the checks below, so even one sent to confirmation is
        // already saved.
        state.address?.let { state.cardsRepository.updateCardAddress(it) }

        if (state.editMode && !fromReorder) {
            if (state.address != null &&
                !(with(state.address!!) { zipcode.isRegexValid("^\\d{5}$") } &&
                        with(state.address!!) { street.isRegexValid("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d\\s\\.,'-\\\\/()\\[\\]{}!@#$%^&*_+=:;<>?\\\"|]+$") } &&
                        with(state.address!!) { city.isRegexValid("^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$") })
            ) {
                state.navigate(AddressViewModel.Event.AddressConfirmation)
                return
            }
        }
        // The value is compared with the enum's name string, so any other value, null included,
        // leads to NextScreen.
        if (reason == VelleVanReason.NOT_DELIVERED.name) {
            state.navigate(AddressViewModel.Event.VelleVanWithLove)
        } else {
            state.navigate(AddressViewModel.Event.NextScreen)
        }
    }
}
