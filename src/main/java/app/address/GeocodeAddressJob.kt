/*
 * Geocodes the view model's edited address and saves it to the card repository. The result handler
 * copies the returned latitude and longitude into editedAddress, and errors are ignored. The save
 * reads editedAddress after loadAddress returns, so it carries coordinates only if the handler has
 * already run.
 */
package app.address

import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.ResponseWrapper

internal class GeocodeAddressJob(private val viewModel: AddressModificationViewModel) {

    suspend fun run() {
        val addressQuery = "${viewModel.editedAddress.street} ${viewModel.editedAddress.displayCity()}"

        viewModel.geocodeAddressUseCase.loadAddress(
            addressQuery, GeocodeResultHandler(viewModel), IgnoreErrorHandler
        )

        viewModel.cardsRepository.updateCardAddress(viewModel.editedAddress)
    }

    private class GeocodeResultHandler(private val viewModel: AddressModificationViewModel) : (ResponseWrapper<Address>) -> Unit {
        override fun invoke(responseWrapper: ResponseWrapper<Address>) {
            // A response with null data sets both coordinates to null.
            viewModel.editedAddress = viewModel.editedAddress.copy(
                    latitude = responseWrapper.data?.latitude,
                    longitude = responseWrapper.data?.longitude
            )
        }
    }

    /**
     * Geocoding errors are ignored; the address is saved without coordinates.
     */
    private object IgnoreErrorHandler : (Exception) -> Unit {
        override fun invoke(error: Exception) {
            // ignore
        }
    }
}
