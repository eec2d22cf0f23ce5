/*
 * Dispatches clicks by kind: kind 0 goes to the view model's secondary-click handler, kind 1 runs
 * a TransactionAction, and any other kind moves from the invitation intro to the entry screen.
 */
package com.batch.android.click

import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.obratro.ObratroInvitationIntroFragment
import androidx.navigation.fragment.NavHostFragment
import transactions.TransactionAction

class IntroClickHandler(
    val value: Any,
    val kind: Int,
) : View.OnClickListener {

override fun onClick(v: View) {
        when (kind) {
            0 -> {
                RecurringTopupAmountViewModel.onSecondaryClick(value as RecurringTopupAmountViewModel, v)
            }
            1 -> {
                (value as TransactionAction).action()
            }
            else -> {
                val fragment = value as ObratroInvitationIntroFragment
                val nextDestinationId = R.id.action_obratroInvitationIntroFragment_to_obraTroEntryFragment
                // Navigates through the declared action with no argument bundle.
                NavHostFragment.findNavController(fragment).navigate(nextDestinationId,null)
            }
        }
    }
}
