/*
 * Shows one upcoming top-up in a bottom sheet. The view model, keyed by the top-up id argument,
 * gives two streams: a state whose Screen step is drawn with TransactionDetailScreen, and events,
 * of which only the need-help one is handled, by opening the transaction FAQ. onCreateView sets up
 * the Compose content, and onViewCreated adds the event observer.
 */
package app.transaction

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.theme2.AppTheme
import eu.ralnovik.android.transaction.faq.TransactionsFAQActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Sheet for one upcoming top-up (its "EXTRA_TOPUP_ID" argument), drawn by TransactionDetailScreen;
 * its need-help row opens the transaction FAQ.
 */
class TopupStatusDialogFragment : BaseBottomSheetFragment() {

    /**
     * Koin builds this lazily on first access, with the top-up id as its parameter. A missing
     * argument or bundle gives an empty string, not null.
     */
    val viewModel: TopupDetailViewModel by viewModel { parametersOf(arguments?.getString("EXTRA_TOPUP_ID").orEmpty()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also {
            // The content reads the state on each recomposition, so the sheet redraws whenever
            // stateLiveData changes.
            it.setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState yields null until the LiveData holds a value, so step stays
                    // null and the sheet is blank until the first state arrives.
                    val step = viewModel.stateLiveData.observeAsState().value?.step
                    // Only the Screen step draws anything; other steps leave the sheet empty. Back
                    // from the screen dismisses the sheet.
                    if (step is TopupDetailViewModel.Step.Screen) TransactionDetailScreen(step.model, onBack = { dismiss() })
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Events are observed against viewLifecycleOwner, so the observer goes away with the view
        // and is added again if the view is recreated.
        super.onViewCreated(view, savedInstanceState)
        // The need-help branch of VelleVanEventObserver (R8 merged it there).
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            if (event is TopupDetailViewModel.Event.OpenNeedHelp) {
                // Other event types are ignored here. The FAQ screen gets the event's transaction
                // id under ARGS_TRANSACTION_ID.
                startActivity(Intent(requireContext(), TransactionsFAQActivity::class.java).putExtra("ARGS_TRANSACTION_ID", event.transactionId))
            }
        }
    }
}
