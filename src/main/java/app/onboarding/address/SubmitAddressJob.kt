package app.onboarding.address

import app.binding.EditFormBinding
import app.di2.Flow
import eu.ralnovik.android.data.models.Address
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the address in the form as the step's value; the names, care-of line and coordinates of
 * the address shown go with it. The button loads until the step is validated or fails.
 */
class SubmitAddressJob(
    private val fragment: AddressDeliveryFragment,
    private val binding: EditFormBinding,
    private val flow: Flow,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shown = fragment.address ?: Address()
        val address = shown.copy(
            street = binding.firstInput.text,
            line2 = binding.secondInput.text,
            zipcode = binding.thirdInput.text,
            city = binding.fourthInput.text,
            country = binding.fifthInput.text,
        )
        binding.submitButton.setLoading(true)
        fragment.viewModel.validateFlow(flow.copy(value = address.toJson()), false)
    }
}
