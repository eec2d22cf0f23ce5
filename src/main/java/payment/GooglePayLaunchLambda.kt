package payment

import android.content.Context
import kotlinx.coroutines.launch

/**
 * The logout row's close callback: runs [EnableGooglePayCheck] (issuers, then logout) in the view model's scope.
 */
class GooglePayLaunchLambda(private val viewModel: ProfileMainViewModel) : (Context) -> Unit {
    /**
     * Launches in the view model's scope so the caller is not blocked.
     */
    override fun invoke(context: Context) {
        viewModel.scope.launch {
            EnableGooglePayCheck(viewModel, context).invoke()
        }
    }
}
