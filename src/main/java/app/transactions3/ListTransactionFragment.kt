/*
 * Shows a child's transaction history as Compose content, drawing whichever step the view model's
 * state holds and reacting to its one-off events. The view model is built from the child id in the
 * fragment arguments. Its state LiveData feeds RenderScreen, which picks the list or the empty
 * screen. Its event LiveData opens a transaction detail sheet or starts a top-up through
 * intentLauncher. A top-up that returns RESULT_OK closes the hosting activity.
 */
package app.transactions3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.livedata.observeAsState
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.dialogs.LegacyBottomSheetFragment
import app.theme.ThemeUseCase
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.navigation2.showTopBar
import app.theme2.AppTheme
import app.transaction.TransactionDetailFragment
import app.transactions3.ChildTransactionsViewModel.Step
import app.transactions3.ChildTransactionsViewModel.State
import eu.ralnovik.android.topup.parent.ParentTopupActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ListTransactionFragment : BaseCoroutineFragment() {

    // A missing child id hands the fallback provider itself to the view model.
    val viewModel: ChildTransactionsViewModel by viewModel(parameters = {
        parametersOf(arguments?.getString("EXTRA_CHILD_ID") ?: EmptyChildIdProvider)
    })

    /**
     * Provides the current theme passed to AppTheme when the content is composed.
     */
    private val dependency: ThemeUseCase by inject()

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Assigned in onViewCreated and read only when a ChildSelected event arrives; reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var intentLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(dependency.getCurrentTheme()) {
                // Until the LiveData emits, the view model's initial state is drawn, so the first
                // frame always has a State to render.
                val state by viewModel.stateLiveData.observeAsState(viewModel.createInitialState())
                RenderScreen(state)
            }
        }
    }

    @Composable
    private fun RenderScreen(state: State) {
        // Each step gets its own back action. The list finishes this fragment's activity, while
        // the empty state goes through FinishParentActivityAction.
        when (val viewState = state.step) {
            is Step.Transactions -> TransactionListScreen(
                model = viewState.transactionsUiModel,
                isFetching = state.isFetching,
                onBack = FinishActivityAction(this@ListTransactionFragment)
            )

            is Step.Empty -> EmptyTransactionContent(
                title = viewState.title,
                onClick = viewState.onClick,
                onBack = FinishParentActivityAction(this)
            )

            // The Loading step composes no screen content here, only the showTopBar call.
            Step.Loading -> showTopBar()

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tapped row opens the transaction's detail in a full-screen sheet (closing it fetches the
        // list again); the empty state's button starts a top-up for the child.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is ChildTransactionsViewModel.Event.TransactionSelected -> {
                    val detail = TransactionDetailFragment.newInstanceForId(event.transactionId)
                    // The sheet is not slideable, so it closes only through its own dismissal,
                    // which then triggers the refetch.
                    LegacyBottomSheetFragment(detail, slideable = false, onDismissCallback = viewModel::fetchTransactions)
                        .show(requireActivity().supportFragmentManager, detail.tag)
                }
                is ChildTransactionsViewModel.Event.ChildSelected -> {
                    // The analytics event is logged before the top-up screen is launched, so the
                    // click is recorded even if launching fails.
                    analyticsTracker.logEvent(AnalyticsEvent.TopupClicked(AnalyticsEvent.TopupClicked.Source.TOPUP_HISTORY_EMPTY_STATE))
                    intentLauncher.launch(ParentTopupActivity.newIntent(requireContext(), event.childId))
                }
            }
        }
        // The result callback works through intentLauncher, which ChildSelected events use to open
        // the top-up screen.
        intentLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Any code other than RESULT_OK, such as a cancelled top-up, is ignored and the
                // history stays on screen.
                Activity.RESULT_OK -> requireActivity().finish()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
