/*
 * Turns UI events from two screens into navigation steps or an activity result. The int type picks
 * which fragment the target is cast to and which event family is acted on. Every emitted value is
 * first cast to StateViewModel.UiEvent, and a UiEvent outside the expected family is ignored
 * without error. The observer keeps no state of its own, so one instance can serve each event it
 * receives.
 */
package app.card

import android.app.Activity
import androidx.lifecycle.Observer
import app.dialogs.BaseCoroutineFragment
import app.di2.StateViewModel
import timber.log.Timber
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughParentFragment
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualViewModel
import eu.ralnovik.android.upsell.congrats.CongratsViewModel
import eu.ralnovik.android.upsell.congrats.UpsellCongratsFragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

/**
 * type 0 expects VelleVanVirtualNotEnoughParentFragment; any other value expects
 * UpsellCongratsFragment. Passing the wrong fragment fails with ClassCastException.
 */
class ParentCardEventObserver(val target: BaseCoroutineFragment, val type: Int) : Observer<Any?> {
    /**
     * A null value or any value that is not a StateViewModel.UiEvent fails the cast here,
     * whichever type is set.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as VelleVanVirtualNotEnoughParentFragment
                val event = value as StateViewModel.UiEvent
                if (event is VelleVanVirtualViewModel.VelleVanVirtualAction) {
                    val action = event
                    when (action) {
                        // Back pops only the current destination off the fragment's navigation
                        // stack.
                        VelleVanVirtualViewModel.VelleVanVirtualAction.Back ->
                            NavHostFragment.findNavController(fragment).navigateUp()
                        is VelleVanVirtualViewModel.VelleVanVirtualAction.Continue ->
                            try {
                                // Opens the parent top-up graph with the child id under the key
                                // EXTRA_CHILD_ID, so the destination must read that exact key.
                                NavHostFragment.findNavController(fragment).navigate(
                                    R.id.graph_parent_topup,
                                    bundleOf(
                                        "EXTRA_CHILD_ID" to action.childId
                                    )
                                )
                            } catch (e: Exception) {
                                // A navigation failure is only logged, so the user stays on the
                                // current screen with no visible message.
                                Timber.e(e)
                            }
                    }
                }
            }
            else -> {
                val fragment = target as UpsellCongratsFragment
                val event = value as StateViewModel.UiEvent
                if (event is CongratsViewModel.CongratsEvent) {
                    val action = event
                    when (action) {
                        CongratsViewModel.CongratsEvent.CloseEvent -> {
                            // The result is set before finish so the launching activity receives
                            // RESULT_OK when this one closes.
                            fragment.requireActivity().setResult(Activity.RESULT_OK)
                            fragment.requireActivity().finish()
                        }
                    }
                }
            }
        }
    }
}
