/*
 * When invoked, starts InfoLoader in the fragment view model's scope, so the load outlives the
 * caller but not the view model.
 */
package referral.teen.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class LaunchInfoLoad(private final val referralTeenFragment: ReferralTeenFragment) : Function0<Unit> {
  public override operator fun invoke() {
    val viewModel: TeenReferralViewModel = referralTeenFragment.viewModel;
    viewModel.viewModelScope.launch(block = InfoLoader(viewModel, null));
  }
}
