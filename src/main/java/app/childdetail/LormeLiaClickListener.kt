/*
 * Zero-argument click callback that forwards each click to the view model's onClickLormeLia.
 */
package app.childdetail

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel

internal class LormeLiaClickListener(private val viewModel: ChildDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onClickLormeLia()
    }
}
