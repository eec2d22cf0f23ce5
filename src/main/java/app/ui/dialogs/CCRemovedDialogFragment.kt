package app.ui.dialogs

import app.cards.CardMessageDialog
import eu.ralnovik.android.R

/** Tells the member that the payment card saved for top-ups was removed. */
class CCRemovedDialogFragment : CardMessageDialog(R.string.cc_removed_title, R.string.cc_removed_message) {
    companion object {
        const val TAG = "CCRemovedDialogFragment"

        fun newInstance() = CCRemovedDialogFragment()
    }
}
