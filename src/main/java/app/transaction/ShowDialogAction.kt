package app.transaction

import android.view.View
import recurring.topup.askparent.AskParentFragment

/**
 * Opens the sheet that asks a parent for a recurring top-up; the sheet answers the detail screen
 * with the "REQUEST_ASK_PARENT" fragment result.
 */
internal class ShowDialogAction(private val fragment: TransactionDetailFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        AskParentFragment().show(fragment.childFragmentManager, fragment.fragmentTag)
    }
}
