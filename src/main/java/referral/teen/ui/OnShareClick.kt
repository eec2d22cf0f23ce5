/*
 * Click handler that sends the OpenParentInvite navigation event to the fragment's view model,
 * ignoring the clicked view.
 */
package referral.teen.ui

import android.view.View

public class OnShareClick(private final val referralTeenFragment: ReferralTeenFragment) : Function1<View, Unit> {
  public override operator fun invoke(it: View) {
    referralTeenFragment.viewModel.navigate(TeenReferralViewModel.ReferralEvent.OpenParentInvite);
  }
}
