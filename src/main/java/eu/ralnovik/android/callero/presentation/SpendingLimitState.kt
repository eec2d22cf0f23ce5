/*
 * Defines the spending-limit UI events: loading, ready with the member and two flags, empty, a
 * limit change for one child and category, and dismissed.
 */
package eu.ralnovik.android.callero.presentation

import app.di2.StateViewModel
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.TransactionLimitCategory

sealed class SpendingLimitState : StateViewModel.UiEvent {
    object Loading : SpendingLimitState()

    class Ready(
        val showLimits: Boolean,
        val isParent: Boolean,
        val me: Me
    ) : SpendingLimitState()

    class Empty : SpendingLimitState()

    class ChangeLimit(
        val childId: String,
        val category: TransactionLimitCategory
    ) : SpendingLimitState()

    object Dismissed : SpendingLimitState()
}
