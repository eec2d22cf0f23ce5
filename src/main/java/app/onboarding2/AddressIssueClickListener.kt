/*
 * Click handler for the validate button: shows loading first, then saves the pager's current
 * design into the owner's flow and starts validation without waiting for its result.
 */
package app.onboarding2

import android.view.View
import app.address.OnboardingFlowViewModel
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizecolorBinding

/**
 * Stores the design selected in the pager and validates the onboarding flow
 */
internal class AddressIssueClickListener(
    private val binding: FragmentOnboardingCustomizecolorBinding,
    private val owner: CustomizeColorFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.buttonValidate.setLoading(true)

        // The pager position indexes the adapter's list, so both must hold the same items in the
        // same order.
        owner.flow.value = owner.cardAdapter.currentList[binding.cardColorViewPager.currentItem].design

        owner.onboardingViewModel.validateFlow(owner.flow, false)
    }
}
