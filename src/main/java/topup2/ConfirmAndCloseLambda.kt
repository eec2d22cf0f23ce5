/*
 * Back action that notifies the view state, then pops the fragment's navigation back stack.
 */
package topup2

import androidx.navigation.fragment.NavHostFragment


class ConfirmAndCloseLambda(
    private val action: TopupViewModel.ViewState,
    private val fragment: BaseCardFragment
) : Function0<Unit> {
    override fun invoke() {
        // Runs before navigation, so the state callback fires even when popping fails.
        action.onBack()
        try {
            NavHostFragment.findNavController(fragment).popBackStack()
        } catch (e: NullPointerException) {
            // A NullPointerException while navigating back is ignored.
        }
    }
}
