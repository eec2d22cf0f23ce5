/*
 * Runs a top-up amount screen by turning view-model events into UI actions: a locked strong-auth
 * sheet, navigation to add a card, a CVV sheet with an optional tutorial, a Google Pay activity,
 * closing the activity with RESULT_OK, or a timer dialog. The event observer is tied to
 * viewLifecycleOwner, so events are only handled while the view exists. The nested listeners and
 * ReloadAmountAction send user input back to the view model as suspend calls launched in
 * viewModelScope, so those calls are not cancelled with the view.
 */
package eu.ralnovik.android.topup.teen

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import alvibex.AlviBexFragment
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import app.util.PriceFormatter
import app.topup.teen.GpayResultListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.timer.TimerFragment
import app.timer.TopupType
import topup2.BaseTopupFragment
import topup2.ErrorDialogFactory
import topup2.TopupAmountViewModel
import topup2.TopupCvvFragment
import topup2.TopupCvvTutorialFragment

class ChildTopupAmountFragment : BaseTopupFragment() {
    /**
     * Koin passes the card-order flag from the arguments to the view model; with no arguments,
     * null is passed instead of false.
     */
    override val viewModel by viewModel<TopupViewModel> { parametersOf(arguments?.getBoolean("EXTRA_CARD_ORDER")) }

    /**
     * Gives ReloadAmountAction access to the same view model instance.
     */
    val baseViewModel: TopupViewModel
        get() = viewModel

    private val cvvListener = CvvEntryListener(this)

    private val amountListener = AmountSelectionListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.eventLiveData.observe(viewLifecycleOwner) { wrapper ->
            // Peek first so that events of other types are left unhandled
            if (wrapper.content !is TopupViewModel.Event) return@observe
            // Marks the event as handled, so it is not replayed when the observer is attached
            // again for a new view.
            val event = wrapper.getContentIfNotHandled("") as? TopupViewModel.Event ?: return@observe
            when (event) {
                is TopupViewModel.Event.StrongAuth -> {
                    val dialog = ErrorDialogFactory.newInstance(event.url, amountListener)
                    val bottomSheet = LegacyBottomSheetFragment(allowBack = false, contentFragment = dialog)
                    // Back navigation and outside taps are blocked so the strong-auth page can
                    // only end through amountListener.onResult.
                    bottomSheet.isCancelable = false
                    bottomSheet.show(requireActivity().supportFragmentManager, dialog.tag)
                }
                is TopupViewModel.Event.AddCard -> findNavController().navigate(
                    R.id.addTopupCardFragment,
                    bundleOf(
                        "EXTRA_CHILD_ID" to event.childId,
                        "EXTRA_TOPUP_AMOUNT" to event.amount,
                        "EXTRA_DISPLAY_WARNING_1_EURO" to false,
                        "EXTRA_REASON" to event.reason,
                        "EXTRA_TOPUP_RULE" to event.rule,
                        "EXTRA_FLOW" to null,
                        "EXTRA_CARD_ORDER" to false,
                        "EXTRA_IS_SUBSCRIPTION" to false,
                        "EXTRA_FINISH" to true
                    )
                )
                is TopupViewModel.Event.CVV -> {
                    val dialog = TopupCvvFragment.newInstance(event.cardName, null, cvvListener, false)
                    val bottomSheet = LegacyBottomSheetFragment(contentFragment = dialog)
                    bottomSheet.show(requireActivity().supportFragmentManager, dialog.tag)

                    // Only reads the tutorial flag; nothing here sets it, so the tutorial sheet
                    // opens above the CVV sheet on every CVV event until other code stores true.
                    val cvvTutorial = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getBoolean("topupCvvTutorialDisplayed", false)
                    if (!cvvTutorial) {
                        val tutorial = TopupCvvTutorialFragment.newInstance(false)
                        val bottomSheet = LegacyBottomSheetFragment(contentFragment = tutorial)
                        bottomSheet.show(requireActivity().supportFragmentManager, dialog.tag)
                    }
                }
                TopupViewModel.Event.OpenGooglePay -> {
                    // The Google Pay result is delivered to the GpayResultListener registered in
                    // gPayLauncher.
                    val intent = TopupGPayActivity.IntentBuilder.createIntent(requireContext(), TopupGPayActivity.Input.InstantTopup)
                    gPayLauncher.launch(intent)
                }
                TopupViewModel.Event.Close -> {
                    // RESULT_OK tells the calling activity that the flow completed before this
                    // activity closes.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                is TopupViewModel.Event.TimerTopup -> {
                    // The amount is formatted as euros for display, for example into a string
                    // shown by the timer dialog.
                    val topup = TopupType.Topup(
                        event.childId,
                        PriceFormatter.formatAmount(event.amount, "EUR", true),
                        event.lastPaymentId,
                        event.paymentMethod
                    )
                    // When the timer dialog invokes its callback, ReloadAmountAction asks the view
                    // model to reload the amount.
                    TimerFragment.createDialog(topup, ReloadAmountAction(this))
                        .show(childFragmentManager, "TimerTopUpFragment")
                }
            }
        }
    }

    /**
     * AndroidX requires launchers to be registered before the fragment is created, so this is done
     * in a property initializer and not in onViewCreated.
     */
    private val gPayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GpayResultListener(this))

    override fun handleEvent(path: TopupAmountViewModel.Action) {
        when (path) {
            TopupAmountViewModel.Action.Dismiss ->
                AlviBexFragment.newInstance(AlviBexFragment.DEFAULT_CONFIG).show(childFragmentManager, tag)
            is TopupAmountViewModel.Action.Confirm -> viewModel.viewModelScope.launch {
                viewModel.handleGooglePayCheck()
            }
        }
    }

    private class CvvEntryListener(private val fragment: ChildTopupAmountFragment) : TopupCvvFragment.CvvCallback {
        override fun onCvvEntered(resultCvv: String, reason: String) {
            // An empty CVV is ignored and no card top-up is attempted.
            if (resultCvv.isNotEmpty()) {
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.handleCardTopup(resultCvv, reason)
                }
            }
        }
    }

    class AmountSelectionListener(private val fragment: ChildTopupAmountFragment) :
        ErrorDialogFactory.CvvListener {
        /**
         * Called with the strong-auth page's result code (10 success, 20 failure, else cancelled).
         */
        override fun onResult(result: Int) {
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.handleAmountAdjustment(result)
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
