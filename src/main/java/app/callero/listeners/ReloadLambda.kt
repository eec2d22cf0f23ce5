package app.callero.listeners

import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import customerservice.CustomerServiceFacade

class ReloadLambda(private val fragment: SpendingLimitOverviewFragment): () -> Unit {
    /**
     * Reloads the child's limits once the sheet is dismissed.
     */
    override fun invoke() {
        fragment.viewModel.run { loadCalleRo(memberId) }
    }
}
