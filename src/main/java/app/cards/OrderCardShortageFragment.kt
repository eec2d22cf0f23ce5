/*
 * Bottom sheet that shows the card shortage screen from a card settings view model. Compose
 * renders the view model's state LiveData, starting from its initial state, and draws content only
 * while the step is a Screen. Events go to a navigation observer and coupon request results go to
 * a reorder listener, both bound to the view lifecycle.
 */
package app.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.di2.KycStartGate
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.feedback.FeedbackRenderer
import customerservice.CustomerServiceFacade
import app.theme2.AppTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderCardShortageFragment : BaseBottomSheetFragment() {
    // The view model is created with the child id and card id taken from the fragment arguments.
    val viewModel: CardSettingsViewModel by viewModel {
        // Missing arguments become empty strings rather than failing.
        parametersOf(
            arguments?.getString("EXTRA_CHILD_ID") ?: "",
            arguments?.getString("EXTRA_CARD_ID") ?: ""
        )
    }
    val kycStartGate: KycStartGate by inject()
    val feedbackRenderer: FeedbackRenderer by inject()
    val customerServiceFacade: CustomerServiceFacade by inject()

    @Composable
    fun renderState(state: CardSettingsViewModel.State) {
        val step = state.step as? CardSettingsViewModel.State.Step.Screen
        // Any other step renders nothing, leaving the sheet empty.
        if (step != null) {
            renderShortageCard(step.model)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val view = ComposeView(context)
        view.setContent {
            AppTheme(settings.getCurrentTheme()) {
                val state by viewModel.stateLiveData.observeAsState(viewModel.createInitialState())
                renderState(state)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyOnShowListener()
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, NavigationObserver(0, this))
        // The listener sits on the child fragment manager, so only results set there under this
        // key reach it, and it is removed with the view lifecycle.
        childFragmentManager.setFragmentResultListener("OrderCardShortageCouponRequestKey", viewLifecycleOwner, ReorderResultListener(this))
    }
}
