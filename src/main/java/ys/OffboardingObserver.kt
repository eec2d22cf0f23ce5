package ys

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import eu.ralnovik.android.offboarding.OffboardingActivity
import eu.ralnovik.android.offboarding.OffboardingViewModel
import eu.ralnovik.android.offboarding.postoffboarding.PostOffboardingActivity
import app.di2.StateViewModel
import recurring.topup.askparent.AskParentFragment
import recurring.topup.askparent.AskParentViewModel
import androidx.core.os.bundleOf

fun OffboardingActivity.newObserverOffboarding() = Observer<StateViewModel.UiEvent> { event ->
    when (event) {
        // Any other event is ignored, because the when expression has no else branch.
        OffboardingViewModel.OffboardingEvent.OpenPostOffboarding -> {
            val intent = PostOffboardingActivity.Launcher.newIntent(this)
            startActivity(intent)
        }
    }
}

fun AskParentFragment.newObserverAskParent() = Observer<StateViewModel.UiEvent> { event ->
    when (event as AskParentViewModel.AskParentEvent) {
        AskParentViewModel.AskParentEvent.Dismissed -> {
            // The parent listens on this request key, so it must match the key used when
            // registering.
            setFragmentResult("REQUEST_ASK_PARENT", bundleOf())
            // Dismisses only after the result is set, so the parent still receives it.
            dismiss()
        }
    }
}
