/*
 * Shows the next occurrence of a recurring top-up in Compose and turns the view model's one-shot
 * events into bottom sheets, navigation and activity results. State flows from stateLiveData into
 * RenderState, and eventLiveData feeds handleEvent once the view exists. Sheets and listeners call
 * back into the view model: card dismissal reloads cards, CVV and strong-auth answers confirm the
 * payment, and dismissals or unmatched Google Pay results clear loading.
 */
package eu.ralnovik.android.recurring.confirm

import app.recurring.topup.TopUpResultListener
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
import androidx.preference.PreferenceManager
import alvibex.AlviBexFragment
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel.RecurringConfirmEvent
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel.RecurringConfirmState
import eu.ralnovik.android.topup.AddTopupCardFragment
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import template.FullScreenLoaderView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme
import app.timer.TimerFragment
import app.timer.TopupType
import topup2.ErrorDialogFactory
import topup2.TopupCvvFragment
import topup2.TopupCvvTutorialFragment

/**
 * View class that shows details of next occurrence for specific recurring top up.
 */
internal class RecurringTopupConfirmFragment : BaseCoroutineFragment() {

    /**
     * Koin builds the view model with topupId, which is lazy, so arguments must already be
     * attached when the view model is first touched in onCreateView or onViewCreated.
     */
    val viewModel by viewModel<RecurringTopUpConfirmViewModel>(
        parameters = { parametersOf(topupId) }
    )

    // The id may arrive either as an intent extra or as a navigation argument
    private val topupId by lazy {
        // The extra key wins when both are present; the argument key is read only when the extra
        // is missing.
        arguments?.getString("EXTRA_RECURRING_PAYMENT_TOPUP_ID")
            ?: arguments?.getString("ARG_RECURRING_PAYMENT_TOPUP_ID") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(settings.getCurrentTheme()) {
                // observeAsState yields null until the LiveData emits, so nothing is drawn before
                // the first state arrives; states other than the three handled also draw nothing.
                viewModel.stateLiveData.observeAsState().value?.let {
                    RenderState(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so events stop when the view is destroyed; the cast assumes
        // only confirm events are posted.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            handleEvent(it as RecurringConfirmEvent)
        }
    }

    @Composable
    fun RenderState(state: RecurringConfirmState) {
        when (state) {
            is RecurringConfirmState.Loading -> FullScreenLoaderView()
            is RecurringConfirmState.Data -> DataScreen(state.uiModel)
            is RecurringConfirmState.Expired -> ExpiredScreen(state.uiModel)
            else -> {}
        }
    }

    fun handleEvent(it: RecurringConfirmEvent) {
        when (it) {
            is RecurringConfirmEvent.Success -> {
                val result = Intent().apply {
                    putExtra("EXTRA_CHILD_ID", it.childId)
                }
                requireActivity().setResult(Activity.RESULT_OK, result)
                requireActivity().finish()
            }
            is RecurringConfirmEvent.AddCard -> {
                val cardFragment = AddTopupCardFragment.newInstance()
                // Dismissing the add-card sheet, whether or not a card was saved, asks the view
                // model to reload so a newly added card can be picked up.
                val sheet = LegacyBottomSheetFragment(cardFragment, onDismissCallback = {
                    viewModel.loadNewCard()
                })
                sheet.show(childFragmentManager, cardFragment.fragmentTag)
            }
            is RecurringConfirmEvent.ShowCvv -> {
                val cvvFragment = TopupCvvFragment.newInstance(
                    it.displayName,
                    null,
                    cvvListener,
                    true
                )

                val sheet = LegacyBottomSheetFragment(cvvFragment, onDismissCallback = {
                    viewModel.loadingDone()
                })
                // Unlike the add-card sheet, this goes on the activity's fragment manager;
                // dismissal clears loading, while a submitted CVV reaches the view model through
                // cvvListener.
                sheet.show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)

                val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
                val hasTutorialBeenSeen =
                    prefs.getBoolean("topupCvvTutorialDisplayed", false)

                // When the tutorial flag is false, the tutorial sheet is shown after the CVV sheet
                // so it sits above it, reusing the CVV fragment's tag.
                if (!hasTutorialBeenSeen) {
                    val tutorialFragment = TopupCvvTutorialFragment.newInstance(
                        isParentTopup = true
                    )
                    val sheet = LegacyBottomSheetFragment(tutorialFragment)
                    sheet.show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)
                }
            }
            is RecurringConfirmEvent.StrongAuth -> {
                val url = it.url
                val authFragment = ErrorDialogFactory.newInstance(url, indexListener)
                val sheet = LegacyBottomSheetFragment(
                    authFragment,
                    allowBack = false
                )
                // Back and cancellation are both disabled for this sheet; its answer reaches
                // confirmWithIndex through indexListener.
                sheet.isCancelable = false
                sheet.show(
                    requireActivity().supportFragmentManager,
                    authFragment.fragmentTag
                )
            }
            is RecurringConfirmEvent.TimerTopup -> {
                // Closing the timer dialog counts as success: it replays a Success event with the
                // same child id, which sets the result and finishes the activity.
                val timerDialog = TimerFragment.createDialog(
                    type = TopupType.RecurringTopup(
                        it.childId,
                        it.recurringPaymentTopupId
                    ),
                    onDismissCallback = { handleEvent(RecurringConfirmEvent.Success(it.childId)) }
                )
                timerDialog.show(childFragmentManager, "TimerTopUpFragment")
            }
            RecurringConfirmEvent.Back -> requireActivity().finish()
            RecurringConfirmEvent.GPay -> {
                val intent = TopupGPayActivity.IntentBuilder.createIntent(
                    requireContext(),
                    TopupGPayActivity.Input.ConfirmRecurringOccurence(topupId)
                )
                gPayLauncher.launch(intent)
            }
            is RecurringConfirmEvent.SelectTopupCard -> {
                // The sheet is seeded with the current selected-card value, or its empty form when
                // that is null.
                val sheet = AlviBexFragment.newInstance(viewModel.selectedCardState.value.orEmpty())
                sheet.show(childFragmentManager, "AlviBexFragment")
            }
        }
    }

    /**
     * Registered as a property so registration happens before the fragment is created, as the
     * Activity Result API requires; RESULT_OK finishes without a child id, unlike the Success
     * event, and any other code only clears loading.
     */
    private val gPayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                // Google Pay answers 999 with an error text or the child id of the confirmed occurrence.
                999 -> TopUpResultListener(this@RecurringTopupConfirmFragment).onActivityResult(it)
                else -> viewModel.loadingDone()
            }
        }

    private val indexListener = object : ErrorDialogFactory.CvvListener {
        override fun onResult(result: Int) {
            viewModel.confirmWithIndex(result)
        }
    }

    private val cvvListener = object : TopupCvvFragment.CvvCallback {
        override fun onCvvEntered(resultCvv: String, reason: String) {
            // The reason argument is ignored; only the entered CVV is passed on.
            viewModel.confirmWithCvv(resultCvv)
        }
    }
}
