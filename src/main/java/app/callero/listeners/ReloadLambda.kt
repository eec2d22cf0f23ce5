package app.callero.listeners

import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import customerservice.CustomerServiceFacade

class ReloadLambda(private val fragment: SpendingLimitOverviewFragment): () -> Unit {
    /**
     * The cast throws unless appViewModel is a CustomerServiceFacade.
     */
    override fun invoke() {
        (fragment.appViewModel.value as CustomerServiceFacade).reload()
    }
}
