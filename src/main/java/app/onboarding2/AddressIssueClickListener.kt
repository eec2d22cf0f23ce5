package app.onboarding2

import android.view.View
import app.address.OnboardingFlowViewModel
import app.binding.OnboardingPagerBinding

/**
 * Stores the design selected in the pager and validates the onboarding flow
 */
internal class AddressIssueClickListener(
    private val binding: OnboardingPagerBinding,
    private val owner: CustomizeColorFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Shows loading before validation starts, so a second tap has visible feedback while the
        // flow is checked.
        binding.nextButton.setLoading(true)

        // The design is read from the adapter at the pager's current position, so the list and
        // pager must be in step.
        owner.flow.value = owner.cardAdapter.currentList[binding.pager.currentItem].design

        (owner.onboardingViewModel.value as OnboardingFlowViewModel).validateFlow(owner.flow, false)
    }
}
