/*
 * Turns a click on any view this listener is set on into an ATM limit-category selection on the
 * fragment's view model; the clicked view is ignored.
 */
package app.callero.listeners

import android.view.View
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment

class AtmCategoryClickListener(private val fragment: SpendingLimitOverviewFragment): View.OnClickListener{
    override fun onClick(v: View?) = fragment.run {
        viewModel.onLimitCategoryClicked(TransactionLimitCategory.ATM)
    }
}
