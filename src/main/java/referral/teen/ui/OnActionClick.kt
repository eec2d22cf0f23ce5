/*
 * Click handler that copies the referral code: each click launches a new CopyReferralCodeCoroutine
 * in the view model's scope, so repeated taps run concurrently.
 */
package referral.teen.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class OnActionClick(private final val referralTeenFragment: ReferralTeenFragment) : Function1<View,
    Unit> {
  public override operator fun invoke(it: View) {
    val viewModel: TeenReferralViewModel = referralTeenFragment.viewModel;
    viewModel.viewModelScope.launch { CopyReferralCodeCoroutine(viewModel).run() };
  }
}
