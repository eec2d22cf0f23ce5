/*
 * Hosts the address-editing onboarding step as a Compose screen. It is backed by a per-fragment
 * AddressModificationViewModel and an activity-shared OnboardingFlowViewModel. onCreateView reads
 * the Flow argument, subscribes FlowStateObserver to the step view model's events, and sets
 * Compose content that observes the view state and renders it. For a Screen step, AddressScaffold
 * shows the address and its onNext handler receives the verifying flag. While that flag is true, a
 * confirmation bottom sheet is shown. Confirming hides the sheet, clears the flag, and only then
 * advances the view model.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.address.AddressModificationViewModel
import app.address.OnboardingFlowViewModel
import app.theme.ThemeMode
import app.di2.Flow
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme
import app.theme2.AppThemeLocal
import app.ui.text3.pxToDp
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Create instances through newInstance so the Flow argument is present. Without it, onCreateView
 * returns an empty ComposeView.
 */
class ComposeStepFragment : BaseCoroutineFragment() {

    /**
     * Scoped to this fragment, so each instance gets its own step state. The activity-scoped model
     * below is shared by every fragment of the activity that requests it.
     */
    internal val stepViewModel: AddressModificationViewModel by viewModel()

    internal val sessionViewModel: OnboardingFlowViewModel by activityViewModel()

    /**
     * Assigned in onCreateView only when the argument is present. Reading it before then, or when
     * the argument is missing, throws UninitializedPropertyAccessException.
     */
    internal lateinit var flow: Flow

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Render(
        state: AddressModificationViewModel.ViewState
    ) {
        // Only the Screen step draws anything. Any other step leaves the composition empty.
        when (val step = state.step) {
            is AddressModificationViewModel.Step.Screen -> {
                val coroutineScope = rememberCoroutineScope()
                val keyboardController = LocalSoftwareKeyboardController.current
                // The sheet is either fully expanded or hidden. Every attempted state change first
                // hides the soft keyboard and is then always accepted, because the lambda returns
                // true.
                val sheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = true,
                    confirmValueChange = {
                        keyboardController?.hide()
                        true
                    }
                )
                // Remembered across recompositions and passed to the onNext handler. It alone
                // decides whether the sheet is in the composition, and the shown code only ever
                // sets it back to false.
                val verifying = remember { mutableStateOf(false) }
                val addressData = step.addressModel
                Box {
                    AddressScaffold(
                        addressData,
                        onBack = { stepViewModel.onBackAction() },
                        onNext = OnboardingContinueLambda(state, coroutineScope, this@ComposeStepFragment, keyboardController, verifying),
                        step = step,
                        editedAddress = stepViewModel.editedAddress,
                        updateAddress = { stepViewModel.registerAddress(it) }
                    )
                    if (verifying.value) {
                        // Opens the sheet once it enters the composition.
                        LaunchedEffect(null) {
                            // The show call runs in the remembered scope rather than the effect's
                            // own scope. It therefore shares a lifetime with the hide calls below.
                            coroutineScope.launch {
                                sheetState.show()
                            }
                        }
                        ModalBottomSheet(
                            onDismissRequest = {
                                coroutineScope.launch {
                                    sheetState.hide()
                                }.invokeOnCompletion {
                                    // Cleared only after the hide coroutine completes or is
                                    // cancelled. The sheet thus leaves the composition after its
                                    // animation instead of vanishing mid-way.
                                    verifying.value = false
                                }
                            },
                            // The sheet stops at half of the status bar height.
                            modifier = Modifier.padding(
                                top = pxToDp(WindowInsets.statusBars.getTop(LocalDensity.current)).dp / 2
                            ),
                            sheetState = sheetState,
                            shape = RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            ),
                            containerColor = AppTheme.colors.surface.primary,
                            scrimColor = AppTheme.colors.surface.black.copy(alpha = 0.3f),
                            dragHandle = null,
                            contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
                        ) {
                            AddressConfirmationSheet(
                                step,
                                onConfirm = {
                                    keyboardController?.hide()
                                    coroutineScope.launch {
                                        sheetState.hide()
                                    }.invokeOnCompletion {
                                        verifying.value = false
                                        // Runs after the sheet has hidden and the flag is cleared,
                                        // so the next step is requested only once the sheet is off
                                        // screen.
                                        stepViewModel.onNextAction()
                                    }
                                }
                            )
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Always returns a ComposeView. When EXTRA_FLOW is missing, the view stays empty, flow stays
     * unset, and no event observer is registered.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        val flowExtra: Flow? = arguments?.getParcelable("EXTRA_FLOW")
        if (flowExtra != null) {
            flow = flowExtra
            // Bound to viewLifecycleOwner, so the observer stops with the view rather than the
            // fragment. A recreated view then does not stack duplicate observers.
            stepViewModel.eventLiveData.observeEvents(viewLifecycleOwner, FlowStateObserver(this))
            view.setContent {
                AppTheme(
                    settings.getCurrentTheme(),
                    settings.getThemePreference() == ThemeMode.LIGHT
                ) {
                    // Starts from a freshly built default ViewState until the LiveData emits. Each
                    // later state triggers recomposition of Render.
                    val state by stepViewModel.stateLiveData.observeAsState(AddressModificationViewModel.ViewState())
                    Render(state)
                }
            }
        }
        return view
    }

    companion object {
        /**
         * Stores the flow under the same EXTRA_FLOW key that onCreateView reads back with
         * getParcelable.
         */
        fun newInstance(flow: Flow) = ComposeStepFragment().apply { arguments = bundleOf("EXTRA_FLOW" to flow) }
    }
}
