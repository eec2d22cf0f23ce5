/*
 * Shows BlockMerchantsFragment as a child dialog of the overview fragment, passing along the child
 * id from the fragment's own arguments.
 */
package app.callero.listeners

import android.view.View
import app.lormelia.BlockMerchantsFragment
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import androidx.core.os.bundleOf

class OpenBlockMerchantsLambda(private val fragment: SpendingLimitOverviewFragment): (View) -> Unit{
    override fun invoke(view: View) = BlockMerchantsFragment().apply {
        // The value is read under EXTRA_CHILD_ID and stored under ARGS_CHILD_ID; a missing
        // argument is passed on as null.
        arguments = bundleOf("ARGS_CHILD_ID" to fragment.arguments?.getString("EXTRA_CHILD_ID"))
    }.show(fragment.childFragmentManager, "BlockMerchantsFragment").let{}
}
