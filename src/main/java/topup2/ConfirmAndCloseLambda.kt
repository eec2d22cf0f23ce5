package topup2

import v7.c_2

class ConfirmAndCloseLambda(
    private val action: TopupViewModel.ViewState,
    private val viewModel: BaseCardFragment
) : Function0<Unit> {
    /**
     * Runs onBack first, then navigates back; the order matters if navigation fails.
     */
    override fun invoke() {
        action.onBack()
        try {
            c_2.a(viewModel).v()
        } catch (e: NullPointerException) {
            // A NullPointerException while navigating back is ignored.
        }
    }
}
