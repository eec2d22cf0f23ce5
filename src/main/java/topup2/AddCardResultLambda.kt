/*
 * Reloads the top-up cards after a card is added, then either finishes the host activity with an
 * OK result or signals the calling fragment and closes this one.
 */
package topup2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import eu.ralnovik.android.topup.AddTopupCardFragment

class AddCardResultLambda(
    private val fragment: AddTopupCardFragment
) {
    suspend operator fun invoke() {
        fragment.flowViewModel.loadTopupCards()
        // Missing arguments or a missing flag both count as false, so the fragment path is taken.
        val finish = fragment.arguments?.getBoolean("EXTRA_FINISH", false) ?: false
        if (finish) {
            fragment.requireActivity().let { activity ->
                activity.setResult(
                    Activity.RESULT_OK, Intent().also {
                        it.putExtra("EXTRA_IS_RECURRING", fragment.isWarningShown)
                        it.putExtra("EXTRA_CHILD_ID", fragment.childId)
                    }
                )
                fragment.requireActivity().finish()
            }
        } else {
            // With filterKeys set, nothing happens after the reload and the fragment stays open.
            if (fragment.filterKeys == null) {
                fragment.setFragmentResult("REQUEST_ADD_CARD", Bundle())
                fragment.closeSelf()
            }
        }
    }
}
