/*
 * Argument-less click callback that calls onClickLormeLia on the given view model.
 */
package app.childdetail

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel

internal class LormeLiaClickHandler(private val viewModel: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onClickLormeLia()
    }
}
