/*
 * Turns one-off UI events into navigation or feedback. For reorder events it opens the teen
 * empty-account screen with the order extras, or starts a colour-customisation flow for a teen or
 * a parent and closes the current activity, or renders a confirmation. For cover events it only
 * handles the back click. The target is cast according to branch, so the branch and the fragment
 * type must match.
 */
package app.vellevan

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.vellevan.VelleVanViewModel.ReorderEvent
import app.vellevan.VelleVanViewModel.ReorderEvent.ConfirmationEvent
import app.vellevan.VelleVanViewModel.ReorderEvent.ParentEvent
import app.vellevan.VelleVanViewModel.ReorderEvent.TeenEvent
import app.vellevan.VelleVanViewModel.ReorderEvent.TopupRequestEvent
import app.di2.FlowType
import app.di2.StateViewModel
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.profile.cover.CoverViewModel.CoverEvent
import eu.ralnovik.android.profile.cover.CoverViewModel.CoverEvent.BackClick
import eu.ralnovik.android.profile.cover.ProfileCoverFragment
import timber.log.Timber

/**
 * Shared event observer: branch 0 handles card reorder events of a [VelleVanFragment],
 * any other branch handles the events of a [ProfileCoverFragment].
 */
class CardCoverObserver(val target: BaseCoroutineFragment, val branch: Int) : Observer<StateViewModel.UiEvent> {
  override fun onChanged(it: StateViewModel.UiEvent) {
    when (branch) {
      0 -> {
        // Both casts are unchecked. Branch 0 with any other fragment, or an event that is not a
        // ReorderEvent, throws ClassCastException.
        val fragment = target as VelleVanFragment
        val event = it as ReorderEvent
        when (event) {
          is TopupRequestEvent -> {
            try {
              // navigate can throw, for example IllegalArgumentException when the destination
              // cannot be reached from the current one. The exception is only logged and the event
              // is dropped.
              fragment.findNavController().navigate(
                R.id.velleVanPhysicalEmptyAccountTeen,
                bundleOf(
                  "EXTRA_PARENT_ID" to event.parentId,
                  "EXTRA_CARD_ORDER" to true,
                  "EXTRA_FEES_AMOUNT" to event.feesAmount
                )
              )
            } catch (e: Exception) {
              Timber.e(e)
            }
          }
          is TeenEvent -> {
            val requireContext = fragment.requireContext()
            // clearStack = true is passed and the hosting activity is then finished, so leaving
            // the new flow does not return to the reorder screen.
            fragment.startActivity(
              HomeFlowActivity.Companion.createIntent(
                requireContext,
                FlowType.ORDER_CARD_TEEN_CUSTO_COLOR,
                event.childId,
                clearStack = true
              )
            )
            fragment.requireActivity().finish()
          }
          is ParentEvent -> {
            val requireContext = fragment.requireContext()
            fragment.startActivity(
              HomeFlowActivity.Companion.createIntent(
                requireContext,
                FlowType.ORDER_CARD_PARENT_CUSTO_COLOR,
                event.childId,
                clearStack = true
              )
            )
            fragment.requireActivity().finish()
          }
          is ConfirmationEvent -> {
            // This renders through the fragment's viewModel with a null view, passing the event's
            // content.
            fragment.viewModel.value.render(null, event.content, fragment.requireContext())
          }
        }
      }
      else -> {
        val fragment = target as ProfileCoverFragment
        val event = it
        // Events that are not CoverEvent, and cover events other than BackClick, are ignored.
        if (event is CoverEvent) {
          // The result of navigateUp is not checked, so at the start destination a back click does
          // nothing here.
          if (event == BackClick) fragment.findNavController().navigateUp()
        }
      }
    }
  }
}
