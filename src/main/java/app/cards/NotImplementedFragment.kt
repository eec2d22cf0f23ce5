package app.cards

import eu.ralnovik.android.R

/** Tells the user that the Google Pay settings are not available in the app yet. */
class NotImplementedFragment : CardMessageDialog(R.string.not_implemented_title, R.string.not_implemented_message) {
    companion object {
        const val TAG = "NotImplementedFragment"

        fun newInstance() = NotImplementedFragment()
    }
}
