/*
 * LiveData observer that hands each UI event to the fragment's handleEffect; the cast assumes
 * every event is a SpendingLimitState, and any other UiEvent throws.
 */
package app.callero.listeners

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.callero.presentation.SpendingLimitState

class StateObserver(private val fragment: SpendingLimitOverviewFragment): Observer<StateViewModel.UiEvent> {
    override fun onChanged(t: StateViewModel.UiEvent) = fragment.handleEffect(t as SpendingLimitState)
}
