/*
 * When invoked, launches a coroutine in the view model's scope that runs a fresh
 * ReferralStateLoader once; each call starts another independent load.
 */
package referral.teen.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class LaunchReferralLoad(private final val referralTeenFragment: ReferralTeenFragment) : Function0<Unit> {
  public override operator fun invoke() {
    val viewModel: TeenReferralViewModel = referralTeenFragment.viewModel;
    viewModel.viewModelScope.launch { ReferralStateLoader(viewModel)() };
  }
}
