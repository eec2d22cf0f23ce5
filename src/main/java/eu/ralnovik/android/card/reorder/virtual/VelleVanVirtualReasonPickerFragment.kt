/*
 * Lets the user choose why a virtual card is being reordered, then navigates to the screen for
 * that reason. The child and card ids come from the argument bundle and are passed to a Koin view
 * model. Compose draws the view model's state, whose step holds the reason screen's model. The
 * view model's events carry a ReorderReason, which onViewCreated maps to one of the graph's picker
 * actions. Back presses from the screen go through the activity's back dispatcher.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import app.card.ActionVirtualPickerToCancelSubscription
import app.card.ActionVirtualPickerToHacked
import app.card.ActionVirtualPickerToOtherReason
import app.card.ActionVirtualPickerToValbeVan
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel.State
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel.ReorderReason
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel.ReorderVirtualStep
import app.di2.observeEvents
import app.reason.CardReasonScreen
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VelleVanVirtualReasonPickerFragment : BaseCoroutineFragment() {
    /**
     * This is null when the arguments bundle or the key is missing. The view model then gets an
     * empty string, but the navigation actions below get the null as is.
     */
    private val childId: String? by lazy { arguments?.getString(EXTRA_CHILD_ID) }
    private val cardId: String? by lazy { arguments?.getString(EXTRA_CARD_ID) }
    private val viewModel by viewModel<ReorderVirtualPickerViewModel> { parametersOf(childId.orEmpty(), cardId.orEmpty()) }

    @Composable
    private fun ReasonPickerContent(state: State) {
        val step = state.step
        // Only a Screen step is drawn here, so any other step renders nothing.
        when (step) {
            is ReorderVirtualStep.Screen -> CardReasonScreen(
                model = step.model,
                onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Seeding observeAsState with createInitialState means ReasonPickerContent
                    // never receives null before the LiveData emits.
                    ReasonPickerContent(viewModel.stateLiveData.observeAsState(viewModel.createInitialState()).value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each handled reason navigates with childId, which may be null. Only the hacked-card
        // action also takes cardId. Any other event is ignored.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            // Kind 0 of app.card.ReasonResultObserver2 (R8 merged it with the child recap's
            // observer): each reason opens its screen through the graph's picker actions.
            when (event) {
                is ReorderReason.ValbeVanReason -> findNavController().navigate(ActionVirtualPickerToValbeVan(childId))
                is ReorderReason.OtherReason -> findNavController().navigate(ActionVirtualPickerToOtherReason(childId))
                is ReorderReason.CardHackedReason -> findNavController().navigate(ActionVirtualPickerToHacked(childId, cardId))
                is ReorderReason.CancelSubscriptionReason -> findNavController().navigate(ActionVirtualPickerToCancelSubscription(childId))
                else -> {}
            }
        }
    }

    /**
     * Callers must put the ids into the arguments bundle under these exact keys, or the lazy reads
     * above return null.
     */
    companion object {
        const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        const val EXTRA_CARD_ID = "EXTRA_CARD_ID"
    }
}
