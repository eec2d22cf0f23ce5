/*
 * Base fragment for the top-up recap screen. It draws a Compose tree from the subclass's view
 * model and turns that model's events into activity results, sheets, dialogs and navigation. It
 * also owns the callbacks for CVV entry, option choice, Google Pay result and schedule result,
 * which feed user input back into the same view model, so data loops from fragment to view model
 * to event and back. The one abstract member here is viewModel, and onCreateView and onViewCreated
 * are final so the render and observe wiring always runs.
 */
package topup2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.di2.StateViewModel
import app.dialogs.LegacyBottomSheetFragment
import app.timer.TimerFragment
import app.timer.TopupType
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.scheduler.SchedulerFragment
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import app.theme2.AppTheme
import app.di2.observeEvents
import topup3.TopupViewModel as TopupRecapViewModel

abstract class BaseCardFragment : BaseCoroutineFragment() {

    /**
     * Created once per fragment, so every CVV sheet opened for a CvvEvent gets this same instance,
     * which forwards the entered value and reason to the view model.
     */
    @JvmField
    val cvvListener = object : TopupCvvFragment.CvvCallback {
        override fun onCvvEntered(resultCvv: String, reason: String) {
            viewModel.onCvvEntered(resultCvv, reason)
        }
    }

    /**
     * Given to the 3-D Secure sheet opened for StrongAuthEvent; it passes the chosen option number
     * to the view model unchanged.
     */
    @JvmField
    val optionListener = object : ErrorDialogFactory.CvvListener {
        override fun onResult(option: Int) {
            viewModel.onOptionSelected(option)
        }
    }

    abstract val viewModel: TopupRecapViewModel

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is created. It carries the Google Pay activity's ActivityResult to
     * onScanResult.
     */
    @JvmField
    val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onScanResult(result)
        }

    /**
     * Returns a ComposeView themed by the current setting. Redraws come from the view model's
     * state inside CardResultComposable, not from this method.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    CardResultComposable(this@BaseCardFragment)
                }
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is scoped to viewLifecycleOwner, the view's lifecycle, rather than the
        // fragment's.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            Observer(::processEvents)
        )
        // Schedule results arrive from child fragments under this key and are handed to
        // the view model, which makes them the input's recurrence rule.
        childFragmentManager.setFragmentResultListener(
            "RESULT_KEY_SCHEDULE",
            viewLifecycleOwner
        ) { _, bundle -> viewModel.onScheduleResult(bundle) }
    }

    /**
     * The recap's top-up events (R8 merged this body into app.transactions3.FragmentEventObserver,
     * kind 1): the result to the caller, the schedule, the 3-D Secure page, the timer, the card
     * form, the CVV and Google Pay.
     */
    private fun processEvents(topupEvent: StateViewModel.UiEvent) {
        when (topupEvent) {
            is TopupViewModel.TopupEvent.NextScreenEvent -> {
                // The recurring flag and child id go back to the calling activity. setResult must
                // come before finish for the caller to receive them.
                val intent = Intent()
                intent.putExtra("EXTRA_IS_RECURRING", topupEvent.isRecurring)
                intent.putExtra("EXTRA_CHILD_ID", topupEvent.childId)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
            // Shown in childFragmentManager, the manager whose RESULT_KEY_SCHEDULE listener is
            // registered in onViewCreated.
            TopupViewModel.TopupEvent.ScheduleRecurringEvent ->
                SchedulerFragment.Factory.newInstance(0, 0).show(childFragmentManager, fragmentTag)
            is TopupViewModel.TopupEvent.StrongAuthEvent -> {
                val strongAuthFragment = ErrorDialogFactory.newInstance(topupEvent.url, optionListener)
                val sheet = LegacyBottomSheetFragment(strongAuthFragment, fullHeight = false)
                // With isCancelable false, back presses and outside taps cannot dismiss the 3-D
                // Secure sheet.
                sheet.isCancelable = false
                sheet.show(requireActivity().supportFragmentManager, strongAuthFragment.fragmentTag)
            }
            is TopupViewModel.TopupEvent.TimerTopupEvent -> {
                // The amount is formatted in euros before it reaches the timer dialog.
                // RetryCardLambda lets the timer ask the view model for a new card.
                val formattedAmount = PriceFormatter.formatAmount(topupEvent.amount, "EUR", true)
                val topup = TopupType.Topup(topupEvent.childId, formattedAmount, topupEvent.lastPaymentId, topupEvent.paymentMethod)
                TimerFragment.createDialog(topup, RetryCardLambda(this)).show(childFragmentManager, "TimerTopUpFragment")
            }
            is TopupViewModel.TopupEvent.CardOrderEvent -> {
                // Card orders finish with RESULT_OK and no extras, unlike NextScreenEvent.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            is TopupViewModel.TopupEvent.AddCardEvent -> NavHostFragment.findNavController(this).navigate(
                R.id.addTopupCardFragment,
                bundleOf(
                    "EXTRA_CHILD_ID" to topupEvent.childId,
                    "EXTRA_TOPUP_AMOUNT" to topupEvent.amount,
                    "EXTRA_DISPLAY_WARNING_1_EURO" to false,
                    "EXTRA_REASON" to topupEvent.reason,
                    "EXTRA_TOPUP_RULE" to topupEvent.rule,
                    "EXTRA_FLOW" to null,
                    "EXTRA_CARD_ORDER" to false,
                    "EXTRA_IS_SUBSCRIPTION" to false,
                    "EXTRA_FINISH" to true
                )
            )
            is TopupViewModel.TopupEvent.CvvEvent -> {
                // The sheet gets cardName and reason, and cvvListener carries the entered CVV back
                // to onCvvEntered.
                val topupCvvFragment = TopupCvvFragment.newInstance(topupEvent.cardName, topupEvent.reason, cvvListener, true)
                val cvvTag = topupCvvFragment.fragmentTag
                LegacyBottomSheetFragment(topupCvvFragment).show(requireActivity().supportFragmentManager, cvvTag)
                // The tutorial shows over the CVV sheet until the preference records it was shown.
                if (!PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getBoolean("topupCvvTutorialDisplayed", false)
                ) {
                    LegacyBottomSheetFragment(TopupCvvTutorialFragment.newInstance(true))
                        .show(requireActivity().supportFragmentManager, cvvTag)
                }
            }
            // Google Pay goes through scanLauncher, so its outcome comes back through onScanResult
            // rather than as an event.
            TopupViewModel.TopupEvent.OpenGooglePayEvent -> scanLauncher.launch(
                TopupGPayActivity.IntentBuilder.createIntent(requireContext(), TopupGPayActivity.Input.InstantTopup)
            )
        }
    }
}

/**
 * Draws the recap screen only for ScreenStep; any other step draws nothing. The back action gets
 * the whole state through ConfirmAndCloseLambda.
 */
@Composable
internal fun BaseCardFragment.renderStep(state: TopupViewModel.ViewState) {
    when (val step = state.step) {
        is TopupViewModel.Step.ScreenStep -> {
            TopupRecapScreen(
                model = step.uiModel,
                label = state.snackBarMsg,
                snackBarDismiss = state.snackBarDismiss,
                onBack = ConfirmAndCloseLambda(state, this)
            )
        }
        else -> {}
    }
}
