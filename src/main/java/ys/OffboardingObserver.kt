/*
 * Creates the observer for offboarding UI events from the view model, which launches
 * post-offboarding when asked.
 */
package ys

import androidx.lifecycle.Observer
import eu.ralnovik.android.offboarding.OffboardingActivity
import eu.ralnovik.android.offboarding.OffboardingViewModel
import eu.ralnovik.android.offboarding.postoffboarding.PostOffboardingActivity
import app.di2.StateViewModel

fun OffboardingActivity.newObserverOffboarding() = Observer<StateViewModel.UiEvent> { event ->
    when (event) {
        // Only OpenPostOffboarding is handled; other events pass through without effect.
        OffboardingViewModel.OffboardingEvent.OpenPostOffboarding -> {
            val intent = PostOffboardingActivity.Launcher.newIntent(this)
            startActivity(intent)
        }
    }
}
