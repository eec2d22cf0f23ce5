package cards

import android.app.Activity
import eu.ralnovik.android.topup.cards.ListCardFragment
import v7.c_2

class FinishWithoutSessionAction(
    private val fragment: ListCardFragment
) : () -> Unit {
    override fun invoke() {
        // Lookup may throw IllegalStateException when no controller is reachable.
        val navController = try {
            c_2.a(fragment)
        } catch (e: IllegalStateException) {
            null
        }
        // Falls back to cancelling and finishing the activity.
        navController?.v() ?: run {
            fragment.requireActivity().setResult(Activity.RESULT_CANCELED)
            fragment.requireActivity().finish()
        }
    }
}
