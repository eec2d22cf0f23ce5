/*
 * Zero-argument click callback that forwards to the view model's onClickEditLimits.
 */
package app.childdetail

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel

internal class EditLimitsClickListener(private val viewModel: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onClickEditLimits()
    }
}
