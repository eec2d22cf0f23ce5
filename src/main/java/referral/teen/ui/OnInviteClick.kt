/*
 * Click handler that asks the fragment's view model to navigate with the OpenParentInvite event;
 * the clicked view is unused.
 */
package referral.teen.ui

import android.view.View

public class OnInviteClick(private final val referralTeenFragment: ReferralTeenFragment) : Function1<View, Unit> {
  public override operator fun invoke(it: View) {
    referralTeenFragment.viewModel.navigate(TeenReferralViewModel.ReferralEvent.OpenParentInvite);
  }
}
