/*
 * Shows the home screen as a Compose view backed by HomeViewModel2 and routes the screen's outside
 * inputs to it. Three activity-result launchers are registered when the fragment is constructed.
 * While the view is alive, it observes view-model events and stored session values, and it hands
 * child-fragment results, keyed by request strings, to listener objects given the fragment itself.
 * The nested lambda classes keep one captured value plus the fragment, so their work runs against
 * its injected fields only when invoked.
 */
package eu.ralnovik.android.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.listeners4.DalveLixResultListener
import app.listeners4.CallbackAdapter
import app.listeners4.ActivityResultHandler as IntentResultHandler
import app.listeners4.TopupRequestResultListener as ParentListener
import customerservice.CustomerServiceFacade
import app.analytics.AnalyticsEvent
import app.dialogs.BaseCoroutineFragment
import app.dialog.AccountStatusOverlay
import app.dialog.DeviceSettings
import app.di2.observeEvents
import app.feedback.FeedbackRenderer
import app.home.ActivityResultHandler
import app.home.HomeContentLambda
import app.home.HomeStateObserver
import app.home.OrderCardShortageCouponListener
import app.home.TopupRequestResultListener
import app.listeners3.AskParentSelectionListener
import app.preferences.DataStore
import appupdate.InAppUpdateController
import com.batch.android.Batch
import com.batch.android.BatchMessage
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import eu.ralnovik.android.rating.RatingPrompter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class HomeFragment : BaseCoroutineFragment() {

    val viewModel: HomeViewModel2 by viewModel()

    val deviceSettings: DeviceSettings by inject()
    val customerServiceFacade: Lazy<CustomerServiceFacade> = inject()
    val session: DataStore by inject()
    val ratingManager: RatingPrompter by inject()
    val content: HomeFlowController by inject()
    val feedbackRenderer: Lazy<FeedbackRenderer> = inject()
    val config: Lazy<InAppUpdateController> = inject()
    /**
     * The overlay is built on first access, so none is created unless something reads it.
     */
    val dialogHelper = lazy { AccountStatusOverlay() }
    /**
     * This is registered at construction, as the Activity Result API needs before the fragment
     * starts. Its results go to app.home.ActivityResultHandler, which is a different class from
     * the aliased IntentResultHandler below.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { ActivityResultHandler(this, 0).onActivityResult(it) }
    val intentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            IntentResultHandler(this, 1)
        )

    /**
     * A coroutine is launched because RefreshTimeLambda's invoke is a suspend function and the
     * result callback is not.
     */
    val notificationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result -> lifecycleScope.launch { RefreshTimeLambda(result, this@HomeFragment)() } },
        )

    class RatingDialogLambda(
        private val showRating: Boolean,
        private val fragment: HomeFragment,
    ) : () -> Unit {
        // Rating is offered only when showRating is true and the fragment still has a context.
        // nextFlag(false) runs in every case, so the flag resets even when no prompt appears.
        override fun invoke() {
            if (showRating) fragment.context?.let { fragment.ratingManager.maybeShowRating(it) }
            fragment.viewModel.nextFlag(false)

        }

    }

    /** A top-up result that asks for it: the rating prompt shows. */
    fun analyticsEventCoroutine() = RatingDialogLambda(true, this)()

    @Composable
    fun HomeScreenContent(
        state: HomeViewModel2.HomeUiState,
    ) {
        // Loading draws nothing. Only Loaded draws PullRefreshContainer, with the progress model
        // and onboarding flag taken from the same state.
        when (val homeContent = state.content) {
            is HomeViewModel2.HomeContent.Loading -> {
            }

            is HomeViewModel2.HomeContent.Loaded -> {
                PullRefreshContainer(
                    homeContent = homeContent.data,
                    cardOrderProgressBarUiModel = state.cardOrderProgressBarUiModel,
                    shouldShowMenuItemOnboarding = state.shouldShowMenuItemOnboarding,
                    onCguClick = OnCguClickHandler(this)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                HomeContentLambda(this@HomeFragment)()
            }
        }
    }

    /**
     * This runs on every resume, so both the view model's resume hook and a refresh(true) of the
     * flow controller repeat each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resume()
        lifecycleScope.launch { content.refresh(true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are bound to the view lifecycle, not the fragment's, so they stop when the view
        // is destroyed and never reach a dead view.
        viewModel.events()
            .observeEvents(viewLifecycleOwner, HomeStateObserver(this))

        // flowWithLifecycle stops collection below STARTED, so the not-paying check runs only
        // while the screen is visible and the stored foreground flag is true; a missing
        // value skips it.
        viewLifecycleOwner.lifecycleScope.launch {
            session.observe()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect {
                    session.getBoolean("IS_APP_FOREGROUND")
                        ?.let {
                            if (it) viewModel.checkNotPaying()
                        }
                }
        }

        // Do-not-disturb is switched off before popping, so a message Batch held back as pending
        // is shown now. Popping removes it, so it is not shown twice.
        Batch.Messaging.setDoNotDisturbEnabled(false)
        val pendingMessage: BatchMessage? = Batch.Messaging.popPendingMessage()
        if (pendingMessage != null) Batch.Messaging.show(
            requireContext(),
            pendingMessage
        )
        // Each listener is bound to viewLifecycleOwner and is removed with the view. Registering
        // the same key again replaces the earlier listener, so each of the seven keys has one
        // handler.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_ASK_PARENT",
            viewLifecycleOwner,
            TopupRequestResultListener(this)
        )
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_OPEN_PARENT_SELECTOR",
            viewLifecycleOwner,
            AskParentSelectionListener(this)
        )
        // This opens LorviNiaActivity with TEEN_HOME as origin, passing a null id when getMe
        // returns null.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_ASK_FRIEND",
            viewLifecycleOwner,
            { _, _ -> startActivity(LorviNiaActivity.IntentFactory.createIntent(requireContext(), viewModel.meRepository.getMe()?.id, AnalyticsEvent.LorviNiaSource.Origin.TEEN_HOME)) }
        )
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_ASK_SELF_TOPUP",
            viewLifecycleOwner,
            CallbackAdapter(this)
        )
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_ASK_DOMICILE_SALARY",
            viewLifecycleOwner,
            DalveLixResultListener(this)
        )
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_PARENT",
            viewLifecycleOwner,
            ParentListener(this)
        )
        childFragmentManager.setFragmentResultListener(
            "OrderCardShortageCouponRequestKey",
            viewLifecycleOwner,
            OrderCardShortageCouponListener(this, 0)
        )
    }

    class RefreshTimeLambda(
        private val result: ActivityResult,
        private val fragment: HomeFragment,
    ) {
        suspend operator fun invoke() {
            // Any code other than RESULT_OK saves the current epoch milliseconds. Closing the
            // screen with back (RESULT_CANCELED, 0) stores a timestamp, while RESULT_OK (-1)
            // stores nothing.
            if (result.resultCode != Activity.RESULT_OK) fragment.session.saveTimestamp(
                Date().time
            )
        }
    }
}
