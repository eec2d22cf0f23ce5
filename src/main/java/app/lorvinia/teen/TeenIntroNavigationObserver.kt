/*
 * Turns intro UI events from the teen intro fragment into navigation: each recognised event fires
 * one navigation action on the fragment's nav controller, with no arguments.
 */
package app.lorvinia.teen

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.lorvinia.intro.LorviNiaIntroViewModel
import eu.ralnovik.android.lorvinia.intro.LorviNiaTeenIntroFragment
import androidx.navigation.fragment.NavHostFragment

class TeenIntroNavigationObserver(private val fragment: LorviNiaTeenIntroFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // The when is a statement with no else branch, so any other UiEvent passes through without
        // navigating.
        when (event) {
            LorviNiaIntroViewModel.IntroEvent.FinishedEvent -> NavHostFragment.findNavController(fragment).navigate(R.id.action_link_teen_intro_to_amount, null)
            LorviNiaIntroViewModel.IntroEvent.SkippedEvent -> NavHostFragment.findNavController(fragment).navigate(R.id.action_link_teen_intro_to_link_teen, null)
        }
    }
}
