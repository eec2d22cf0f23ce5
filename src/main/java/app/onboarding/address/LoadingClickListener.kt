/*
 * Shows a loading state on the confirm button, then asks the owner's confirmation object to
 * confirm the address using the given flow and the owner's cardOrderEnabled flag.
 */
package app.onboarding.address

import android.view.View
import app.binding.FragmentOnboardingAddressConfirmationBinding
import app.di2.Flow

class LoadingClickListener(
    private val flow: Flow,
    private val binding: FragmentOnboardingAddressConfirmationBinding,
    private val owner: AddressConfirmationFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        binding.buttonConfirm.setLoading(true)
        owner.getConfirmation().confirmAddress(flow, owner.cardOrderEnabled)
    }
}
