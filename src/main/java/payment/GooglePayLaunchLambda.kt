package payment

import android.content.Context
import kotlinx.coroutines.launch

/**
 * Runs [EnableGooglePayCheck] for the given context in the view model's scope.
 */
class GooglePayLaunchLambda(private val viewModel: ProfileMainViewModel) : (Context) -> Unit {
    /**
     * Launches in safeScope so the caller is not blocked.
     */
    override fun invoke(context: Context) {
        viewModel.safeScope.launch {
            EnableGooglePayCheck(viewModel, context).invoke()
        }
    }
}
