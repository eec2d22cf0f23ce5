package app.callero.listeners

import android.app.Activity
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment

class ChildLimitResultListener(
    private val fragment: SpendingLimitOverviewFragment,
    private val childId: String
): e.b_2<e.a_2>{
    override fun onActivityResult(result: e.a_2) = fragment.run {
        // Limits are reloaded only on RESULT_OK; cancelled results leave the current data as is.
        if (result.b == Activity.RESULT_OK) {
            viewModel.loadCalleRo(childId)
        }
    }
}
