/*
 * LiveData observer that dispatches UI events to one of two screens. For the map activity it hands
 * each event to a new ActivityEventObserver. For the top-up reason fragment it navigates to the
 * recap destination on an OpenRecap effect and ignores every other event.
 */
package app.map

import androidx.lifecycle.Observer
import atmmap.ActivityEventObserver
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.atm.AtmMapActivity
import eu.ralnovik.android.topup.TopupReasonFragment
import eu.ralnovik.android.topup.TopupViewModel

// kind 0 observes the ATM map screen, any other value the top-up reason screen
class ResultObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                ActivityEventObserver(target as AtmMapActivity).onChanged(result as StateViewModel.UiEvent)
            }
            else -> {
                val fragment = target as TopupReasonFragment
                // A value that is not a UiEvent throws ClassCastException here, as does a target
                // of the wrong type.
                val event = result as StateViewModel.UiEvent
                if (event is TopupViewModel.TopupEffect.OpenRecap) {
                    fragment.findNavController().navigate(R.id.topupRecapFragment, null)
                }
            }
        }
    }
}
