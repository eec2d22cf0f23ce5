package eu.ralnovik.android.recurring

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import card.CardActionsFragment
import card.CvvFragment
import topup2.TopupCvvTutorialFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import events.observeEvent
import app.feedback.FeedbackRenderer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import recurring.topup.askparent.RecurringTopupRecapScreen
import app.theme2.AppTheme
import timer.TimerContent
import app.timer.TimerFragment

/**
 * Recap step of the recurring top-up flow: shows the summary and turns view model events into
 * Google Pay, card, CVV and timer screens.
 */
class RecurringTopupRecapFragment : BaseCoroutineFragment() {
    /**
     * Scoped to this fragment through Koin, so the recap state survives configuration changes.
     */
    private val viewModel: RecurringTopupRecapViewModel by viewModel()

    private val cardHandler: FeedbackRenderer by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(themeRepository().currentTheme()) {
                    val state = viewModel.viewState.observeAsState().value
                    if (state != null) {
                        RenderState(state)
                    }
                }
            }
        }
    }

    @Composable
    fun RenderState(state: RecurringTopupRecapViewModel.ViewState) {
        when (val screenState = state.screen) {
            is RecurringTopupRecapViewModel.Screen.Content ->
                RecurringTopupRecapScreen(
                    recurringTopup = screenState.recap,
                    onPop = { findNavController().popBackStack() },
                    onRetry = {
                        viewModel.run {
                            retryTopup()
                        }
                    }
                )
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only recap events are handled here; any other event type on the stream is ignored.
        observeEvent(viewModel.events, viewLifecycleOwner) { event ->
            if (event is RecurringTopupRecapViewModel.Event) {
                handleEvent(event)
            }
        }
    }

    fun handleEvent(event: RecurringTopupRecapViewModel.Event) {
        when (event) {
            is RecurringTopupRecapViewModel.Event.Finish -> {
                // The child id is returned to the calling activity before it finishes, so the
                // caller can tell which child the top-up was set up for.
                requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                    this.putExtra("EXTRA_CHILD_ID", event.childId)
                })
                requireActivity().finish()
            }

            RecurringTopupRecapViewModel.Event.OpenGooglePay -> {
                val intent = TopupGPayActivity.IntentBuilder.createIntent(
                    requireContext(),
                    TopupGPayActivity.Input.RecurringTopup
                )
                // The result of the Google Pay activity comes back through topupLauncher into
                // onTopupResult.
                topupLauncher.launch(intent)
            }

            is RecurringTopupRecapViewModel.Event.ShowError -> {
                // The renderer is given a null second argument on every error, whatever the event
                // carries.
                cardHandler.render(view, null, requireContext())
            }

            is RecurringTopupRecapViewModel.Event.AddCard ->
                findNavController()
                    .navigate(
                        R.id.action_recurringTopupRecapFragment_to_addTopupCardFragment,
                        bundleOf(
                            "EXTRA_CHILD_ID" to event.childId,
                            "EXTRA_TOPUP_AMOUNT" to event.amount,
                            "EXTRA_DISPLAY_WARNING_1_EURO" to false,
                            "EXTRA_TOPUP_RULE" to event.topupRule,
                            "EXTRA_FLOW" to null,
                            "EXTRA_CARD_ORDER" to false,
                            "EXTRA_IS_SUBSCRIPTION" to false,
                            "EXTRA_FINISH" to true,
                            "EXTRA_RECURRING_TOP_UP" to event.recurringTopUp
                        )
                    )

            is RecurringTopupRecapViewModel.Event.RequestCvv -> {
                // The bottom sheet's onHide turns off the activity loading indicator, so it is
                // cleared however the CVV sheet is closed.
                val cvvFragment = CvvFragment.newInstance(event.cardId, null, cvvListener, true)
                val cvvBottomSheet = LegacyBottomSheetFragment(
                    cvvFragment,
                    onHide = { activity?.showLoading(false) }
                ).apply {
                    isFullscreen = false
                }
                cvvBottomSheet.show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)

                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                // Defaults to false, so the tutorial shows on top of the CVV sheet until the
                // preference is set to true.
                val isTutorialDisplayed = sharedPreferences.getBoolean("topupCvvTutorialDisplayed", false)
                if (!isTutorialDisplayed) {
                    val cvvTutorialFragment = TopupCvvTutorialFragment.newInstance(showTutorial = true)
                    val cvvTutoBottomSheet = LegacyBottomSheetFragment(cvvTutorialFragment)
                    // This sheet is shown under the CVV fragment's tag, so both sheets share one
                    // tag in the activity's fragment manager.
                    cvvTutoBottomSheet.show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)
                }
            }

            is RecurringTopupRecapViewModel.Event.ShowCardActions -> {
                val cardActionsFragment = CardActionsFragment.newInstance(event.cardId, cardActionListener)
                LegacyBottomSheetFragment(cardActionsFragment, isDraggable = false).apply {
                    // Card actions cannot be dismissed by tapping outside or pressing back, and
                    // the sheet cannot be dragged, so it closes only through a selected action.
                    isCancelable = false
                    show(requireActivity().supportFragmentManager, cardActionsFragment.fragmentTag)
                }
            }

            is RecurringTopupRecapViewModel.Event.ShowTimer -> {
                val timerDialog = TimerContent.Params(
                    millis = event.millis,
                    timerKey = event.timerKey
                )
                // Shown in the child fragment manager, so the dialog is tied to this fragment;
                // when it finishes the top-up is attempted again through timerTopup.
                TimerFragment.createDialog(
                    params = timerDialog,
                    doOnFinished = { viewModel.timerTopup() }
                ).show(childFragmentManager, "TimerTopUpFragment")
            }
            else -> {}
        }
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started.
     */
    private val topupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onTopupResult(it)
    }

    private val cardActionListener = object : CardActionsFragment.Listener {
        override fun onActionSelected(id: Int) =
            viewModel.handleAction(id)
    }

    val cvvListener = object : CvvFragment.Listener {
        // Only the CVV is forwarded; the reason argument is not used.
        override fun onCvvEntered(resultCvv: String, reason: String) {
           viewModel.submitCvv(resultCvv)
        }
    }
}
