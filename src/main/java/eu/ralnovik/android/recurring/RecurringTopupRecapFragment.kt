/*
 * Drives the confirmation step of a recurring top-up. The view model's state is drawn as a recap
 * screen, and its validate button runs LoadRecurringPaymentCoroutine. The view model answers with
 * actions that handleEffect turns into an activity result, a Google Pay launch, card navigation, a
 * CVV sheet, a 3-D Secure sheet or a timer dialog. The launcher and the listeners at the end of
 * the class feed those results back into the view model through more coroutines, closing the loop
 * that starts at validation.
 */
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
import androidx.lifecycle.viewModelScope
import app.di2.observeEvents
import app.feedback.DialogContent
import topup2.ErrorDialogFactory
import topup2.TopupCvvFragment
import topup2.TopupCvvTutorialFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import recurring.topup.askparent.RecapContent
import recurring.topup.askparent.RecurringTopupRecapObserver
import kotlinx.coroutines.launch
import app.theme2.AppTheme
import app.timer.TopupType
import app.timer.TimerFragment

class RecurringTopupRecapFragment : BaseCoroutineFragment() {
    /**
     * Obtained through Koin's viewModel delegate, so the instance is retained across configuration
     * changes of this fragment.
     */
    val viewModel: RecurringTopupAmountViewModel2 by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    val state = viewModel.stateLiveData.observeAsState().value
                    if (state != null) {
                        RenderState(state)
                    }
                }
            }
        }
    }

    @Composable
    fun RenderState(state: RecurringTopupAmountViewModel2.State) {
        // The when has a single branch, so only a Screen step draws anything; any other step
        // leaves the composable empty.
        when (val screenState = state.step) {
            is RecurringTopupAmountViewModel2.Step.Screen ->
                RecapContent(
                    model = screenState.uiModel,
                    onBack = PopRecapLambda(this),
                    onValidate = {
                        viewModel.viewModelScope.launch {
                            // Started in viewModelScope rather than a view-bound scope, so the
                            // load keeps running if the view is destroyed while it is in flight.
                            LoadRecurringPaymentCoroutine(viewModel)()
                        }
                    }
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every recap event is a RecurringTopupAmountViewModel2.Action; the observer hands it to handleEffect.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, RecurringTopupRecapObserver(this))
    }

    /**
     * Maps each action to its UI effect; actions without a branch fall into the else branch and do
     * nothing.
     */
    fun handleEffect(event: RecurringTopupAmountViewModel2.Action) {
        when (event) {
            is RecurringTopupAmountViewModel2.Action.SuccessAction -> {
                // The child id goes back to whoever started this activity, and finishing the
                // activity ends the whole recurring top-up flow.
                requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                    this.putExtra("EXTRA_CHILD_ID", event.childId)
                })
                requireActivity().finish()
            }

            RecurringTopupAmountViewModel2.Action.GPayAction -> {
                val intent = TopupGPayActivity.IntentBuilder.createIntent(
                    requireContext(),
                    TopupGPayActivity.Input.RecurringTopup
                )
                // The Google Pay outcome returns through topupLauncher, which may call back into
                // handleEffect.
                topupLauncher.launch(intent)
            }

            is RecurringTopupAmountViewModel2.Action.AddCard ->
                findNavController()
                    .navigate(
                        R.id.addTopupCardFragment,
                        bundleOf(
                            "EXTRA_CHILD_ID" to event.childId,
                            "EXTRA_TOPUP_AMOUNT" to event.amount,
                            "EXTRA_DISPLAY_WARNING_1_EURO" to false,
                            "EXTRA_TOPUP_RULE" to event.rule,
                            "EXTRA_FLOW" to null,
                            "EXTRA_CARD_ORDER" to false,
                            "EXTRA_IS_SUBSCRIPTION" to false,
                            "EXTRA_FINISH" to true,
                            "EXTRA_RECURRING_TOP_UP" to event.recurringPaymentInput
                        )
                    )

            is RecurringTopupAmountViewModel2.Action.CvvRequest -> {
                // The bottom sheet's dismiss callback turns off the validate button's loading
                // state, so it is cleared however the CVV sheet is closed.
                val cvvFragment = TopupCvvFragment.newInstance(event.cardName, null, cvvListener, true)
                val cvvBottomSheet = LegacyBottomSheetFragment(
                    cvvFragment,
                    fullHeight = false,
                    onDismissCallback = HideLoadingLambda(this)
                )
                // The sheet is added to the activity's fragment manager, not this fragment's child
                // manager.
                cvvBottomSheet.show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)

                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                // The tutorial sheet is stacked over the CVV sheet only while this preference is
                // absent or false.
                val isTutorialDisplayed = sharedPreferences.getBoolean("topupCvvTutorialDisplayed", false)
                if (!isTutorialDisplayed) {
                    val cvvTutorialFragment = TopupCvvTutorialFragment.newInstance(isParentTopup = true)
                    val cvvTutoBottomSheet = LegacyBottomSheetFragment(cvvTutorialFragment)
                    cvvTutoBottomSheet.show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)
                }
            }

            is RecurringTopupAmountViewModel2.Action.StrongAuthAction -> {
                // The action's url and strongAuthListener go into the dialog, and its outcome
                // comes back through that listener.
                val strongAuthFragment = ErrorDialogFactory.newInstance(event.url, strongAuthListener)
                LegacyBottomSheetFragment(strongAuthFragment, fullHeight = false).apply {
                    // The 3-D Secure page cannot be dismissed by tapping outside or pressing back,
                    // so it closes only with its result.
                    isCancelable = false
                    show(requireActivity().supportFragmentManager, strongAuthFragment.fragmentTag)
                }
            }

            is RecurringTopupAmountViewModel2.Action.TimerTopupAction -> {
                // The timer dialog receives both the child id and the recurring payment top-up id
                // from the action.
                val timerDialog = TopupType.RecurringTopup(event.childId, event.recurringPaymentTopupId)
                // Shown in the child fragment manager, so the dialog is tied to this fragment;
                // when it closes the flow completes, clears the saved inputs and reports success.
                TimerFragment.createDialog(
                    type = timerDialog,
                    onDismissCallback = { viewModel.viewModelScope.launch { CheckGooglePayUsageCoroutine(viewModel)() } }
                ).show(childFragmentManager, "TimerTopUpFragment")
            }
            else -> {}
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val topupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Google Pay answers 999 with an error text or the child id of the registered top-up.
        if (it.resultCode == 999) {
            // Result codes other than 999, including a cancelled launch, are ignored entirely.
            val error = it.data?.extras?.getString("ARG_RESULT_GPAY_ERROR")
            val success = it.data?.extras?.getString("ARG_RESULT_GPAY_SUCCESS")
            // When both extras are present the error wins. For example, an error text plus a
            // success id still shows the red message and never finishes the activity. With neither
            // extra the result is dropped.
            if (error != null) {
                viewModel.stateFlow.value = false
                viewModel.feedbackManager.offer(DialogContent.Message.ErrorRed(error))
            } else if (success != null) {
                // A Google Pay success reuses SuccessAction, so it finishes the activity exactly
                // like a success reported by the view model.
                handleEffect(RecurringTopupAmountViewModel2.Action.SuccessAction(success))
            }
        }
    }

    /** The 3-D Secure page's result code goes to TopupResultHandler (10: the check went through). */
    private val strongAuthListener = object : ErrorDialogFactory.CvvListener {
        override fun onResult(result: Int) {
            // The raw result code goes unchanged to TopupResultHandler, which runs in the view
            // model's scope.
            viewModel.viewModelScope.launch { TopupResultHandler(viewModel, result)() }
        }
    }

    /**
     * Passed to TopupCvvFragment.newInstance when the CVV sheet opens. Only the entered CVV is
     * forwarded; the reason string is not passed on.
     */
    val cvvListener = object : TopupCvvFragment.CvvCallback {
        override fun onCvvEntered(resultCvv: String, reason: String) {
           // The submission coroutine runs in viewModelScope, so it is not cancelled by the sheet
           // closing or the view going away.
           viewModel.viewModelScope.launch { SubmitRecurringTopupCoroutine(viewModel, resultCvv)() }
        }
    }
}
