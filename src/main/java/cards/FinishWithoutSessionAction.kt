/*
 * Leaves the card list screen by popping the navigation back stack, or ends the host activity as
 * cancelled when there is no NavController.
 */
package cards

import android.app.Activity
import eu.ralnovik.android.topup.cards.ListCardFragment
import androidx.navigation.fragment.NavHostFragment

class FinishWithoutSessionAction(
    private val fragment: ListCardFragment
) : () -> Unit {
    override fun invoke() {
        val navController = try {
            NavHostFragment.findNavController(fragment)
        } catch (e: IllegalStateException) {
            null
        }
        // Only a missing controller triggers the fallback; a false result from popBackStack is not
        // null, so it does not finish the activity.
        navController?.popBackStack() ?: run {
            fragment.requireActivity().setResult(Activity.RESULT_CANCELED)
            fragment.requireActivity().finish()
        }
    }
}
