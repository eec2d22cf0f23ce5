package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import card.ReasonPickerResultObserver
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel.ReorderVirtualState
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel.ReorderVirtualStep
import events.observeEvents
import app.reason.CardReasonScreen
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VelleVanVirtualReasonPickerFragment : BaseCoroutineFragment() {
    /**
     * Both ids are read lazily from the fragment arguments, so they are resolved only when the
     * view model is first requested.
     */
    private val childId: String? by lazy { arguments?.getString(EXTRA_CHILD_ID) }
    private val cardId: String? by lazy { arguments?.getString(EXTRA_CARD_ID) }
    /**
     * Absent ids become empty strings, so the view model always receives two non-null parameters
     * in the order childId, cardId.
     */
    private val viewModel by viewModel<ReorderVirtualPickerViewModel> { parametersOf(childId.orEmpty(), cardId.orEmpty()) }

    @Composable
    private fun ReasonPickerContent(state: ReorderVirtualState) {
        val step = state.step
        // The when covers only ScreenStep; any other step renders nothing.
        when (step) {
            is ReorderVirtualStep.ScreenStep -> CardReasonScreen(
                model = step.model,
                onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(themeProvider().theme()) {
                    // createState() is called again on every recomposition of this content.
                    ReasonPickerContent(viewModel.createState())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ReasonPickerResultObserver(this, 0))
    }

    companion object {
        /**
         * These keys must match those used when building the fragment's arguments, or both ids
         * read as null.
         */
        const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        const val EXTRA_CARD_ID = "EXTRA_CARD_ID"
    }
}
