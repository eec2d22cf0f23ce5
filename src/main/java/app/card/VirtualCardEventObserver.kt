/*
 * Maps UI events from two screens to navigation, sharing, a confirm dialog or closing the
 * activity. Type 0 handles the not-enough-adult screen's actions, and any other value handles the
 * upsell screen's actions. Each call casts the emitted value to StateViewModel.UiEvent and then
 * checks it against the chosen screen's action family. Events from any other family are dropped
 * without error, and no state is kept between calls.
 */
package app.card

import androidx.lifecycle.Observer
import app.dialogs.BaseCoroutineFragment
import app.di2.StateViewModel
import app.extensions.shareText
import app.feedback.DialogContent
import app.plan.PlanDirections
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughAdultFragment
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughAdultViewModel
import eu.ralnovik.android.upsell.UpsellFragment
import eu.ralnovik.android.upsell.UpsellUpgradeCallback
import eu.ralnovik.android.upsell.UpsellViewModel
import androidx.navigation.fragment.NavHostFragment

/**
 * type selects which fragment this observes: 0 means VelleVanVirtualNotEnoughAdultFragment, any
 * other value means UpsellFragment. A mismatched target throws ClassCastException on the first
 * event.
 */
class VirtualCardEventObserver(val target: BaseCoroutineFragment, val type: Int) : Observer<Any?> {
    /**
     * This is a precondition for both types: a null value, or one that is not a
     * StateViewModel.UiEvent, fails the cast.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as VelleVanVirtualNotEnoughAdultFragment
                val event = value as StateViewModel.UiEvent
                if (event is VelleVanVirtualNotEnoughAdultViewModel.Action) {
                    val action = event
                    when (action) {
                        VelleVanVirtualNotEnoughAdultViewModel.Action.Back ->
                            NavHostFragment.findNavController(fragment).navigateUp()
                        // Finish closes the whole hosting activity rather than popping back one
                        // destination.
                        VelleVanVirtualNotEnoughAdultViewModel.Action.Finish ->
                            fragment.requireActivity().finish()
                    }
                }
            }
            else -> {
                val fragment = target as UpsellFragment
                val event = value as StateViewModel.UiEvent
                if (event is UpsellViewModel.Action) {
                    val action = event
                    when (action) {
                        is UpsellViewModel.Action.Navigate -> {
                            // Navigates with the action's planId wrapped in PlanDirections, using
                            // the fragment's own NavController.
                            NavHostFragment.findNavController(fragment)
                                .navigate(PlanDirections(planId = action.planId))
                        }
                        is UpsellViewModel.Action.Share ->
                            shareText(fragment.requireContext(), action.text.getSpanned(fragment.requireContext()).toString())
                        // Offers a dialog through the fragment's serviceNotNull that cannot be
                        // dismissed by cancelling. Its only exit is the OK button, which runs
                        // UpsellUpgradeCallback bound to this fragment.
                        UpsellViewModel.Action.ShowUpgradeConfirm ->
                            fragment.serviceNotNull.offer(
                                DialogContent.SuccessDialog(
                                    cancellable = false,
                                    title = UiText.ResourceText(R.string.upsell_ask_upgrade_confirm_title),
                                    cta = UiText.ResourceText(R.string.common_ok),
                                    ctaCallback = UpsellUpgradeCallback(fragment),
                                    titleStyle = R.style.Title4_Bold,
                                )
                            )
                        // On the upsell screen, Back finishes the activity instead of navigating
                        // up the stack the way type 0 does.
                        UpsellViewModel.Action.Back ->
                            fragment.requireActivity().finish()
                    }
                }
            }
        }
    }
}
