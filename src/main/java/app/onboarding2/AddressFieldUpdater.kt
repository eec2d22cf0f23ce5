/*
 * Writes address form edits into the fragment's view model, and a null argument leaves its field
 * unchanged. Each step copies the latest editedAddress, so several non-null arguments build on
 * each other. Street, city, zip and country each send their change event right after their own
 * update.
 */
package app.onboarding2

import app.address.CityChangedEvent
import app.address.CountryChangedEvent
import app.address.StreetChangedEvent
import app.address.ZipCodeChangedEvent

class AddressFieldUpdater(private val screen: ComposeStepFragment) : (String?, String?, String?, String?, String?) -> Unit {
    override fun invoke(street: String?, city: String?, other: String?, zip: String?, country: String?) {
        val viewModel = screen.getViewModel()
        if (street != null) {
            viewModel.editedAddress = viewModel.editedAddress.copy(street = street)
            viewModel.sendEvent(StreetChangedEvent(viewModel))
        }
        if (city != null) {
            // The city value is written to both city fields of the address.
            viewModel.editedAddress = viewModel.editedAddress.copy(city = city, locality = city)
            viewModel.sendEvent(CityChangedEvent(viewModel))
        }
        if (other != null) {
            // Additional info sends no event, so invoke("Main St", null, "Flat 2", "12345", null)
            // changes three fields but sends only the street and zip events.
            viewModel.editedAddress = viewModel.editedAddress.copy(additionalInfo = other)
        }
        if (zip != null) {
            viewModel.editedAddress = viewModel.editedAddress.copy(zipCode = zip)
            viewModel.sendEvent(ZipCodeChangedEvent(viewModel))
        }
        if (country != null) {
            viewModel.editedAddress = viewModel.editedAddress.copy(country = country)
            viewModel.sendEvent(CountryChangedEvent(viewModel))
        }
    }
}
