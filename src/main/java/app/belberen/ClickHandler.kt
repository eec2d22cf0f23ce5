package app.belberen

import android.view.View
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.data.models.TransactionLimitCategory

/**
 * The kind value picks the fragment that target is cast to: 0 for BelbeRenFragment,
 * anything else for SpendingLimitOverviewFragment. A mismatched pair throws ClassCastException on
 * click.
 */
class ClickHandler(
    private val target: BaseCoroutineFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> with(this.target as app.belberen.BelbeRenFragment) {
                this.flowViewModel.emitFlowId(this.flow.id)
            }
            else -> with(this.target as eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment) {
                viewModel.onLimitCategoryClicked(TransactionLimitCategory.ATM)
            }
        }
    }
}
