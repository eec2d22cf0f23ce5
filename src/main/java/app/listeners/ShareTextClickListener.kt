/*
 * For type 0, reports key 7 to an unblocked keyboard's listener. For any other type, the
 * ChurningFragment shares its subscription-ending message as plain text through the system share
 * chooser.
 */
package app.listeners

import android.content.Intent
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.home.ChurningFragment

// Shared click handler; [type] selects which target it acts on.
internal class ShareTextClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(target as CustomKeyboardView) {
                    if (!blocked) {
                        listener?.onKeyPressed(7)
                    }
                }
            }
            else -> {
                with(target as ChurningFragment) {
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached, so the click must come while it is.
                    val activity = requireActivity()
                    val message = getString(R.string.user_churning_subscription_ending_message)
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, message)
                        // The explicit this sets the Intent's MIME type, not the listener's type
                        // field.
                        this.type = "text/plain"
                        // Started inside apply, after the action, text extra and MIME type are all
                        // set on the intent.
                        activity.startActivity(Intent.createChooser(this, ""))
                    }
                }
            }
        }
    }
}
