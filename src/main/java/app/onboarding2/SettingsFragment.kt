/*
 * Bottom sheet fragment that draws its content in Compose from the address-issue confirmation view
 * model's state. That view model is scoped to the fragment, while the onboarding flow view model
 * comes from the activity's store so the sheet can pass a flow id to it. onCreateView observes the
 * state and hands each non-null value to renderState. renderState picks a screen by step type and
 * wires its callbacks to dismissing, emitting the flow id, confirming or resetting state.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.address.OnboardingFlowViewModel
import app.theme2.AppTheme
import app.onboarding2.AddressIssueConfirmationViewModel
import app.di2.Flow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import kotlinx.coroutines.launch

/**
 * Bottom sheet that renders the current flow step with Compose.
 */
public class SettingsFragment : BaseBottomSheetFragment() {
    /**
     * Null until onViewCreated reads it from the arguments; while it is null, the teen screen's
     * first callback dismisses the sheet instead of emitting a flow id.
     */
    public var flowArgs: Flow? = null

    public val viewModel: AddressIssueConfirmationViewModel by
        lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(AddressIssueConfirmationViewModel::class, this@SettingsFragment.viewModelStore, null,
                this@SettingsFragment.defaultViewModelCreationExtras, null,
                this@SettingsFragment.getKoinScope(), null) as AddressIssueConfirmationViewModel
        }

    public val activityViewModel: OnboardingFlowViewModel by
        lazy(LazyThreadSafetyMode.NONE) {
            // Resolved from the activity's ViewModelStore, so it is shared with the host activity;
            // first access throws if the fragment is not attached.
            resolveViewModel(OnboardingFlowViewModel::class, requireActivity().viewModelStore, null,
                this@SettingsFragment.defaultViewModelCreationExtras, null,
                this@SettingsFragment.getKoinScope(), null) as OnboardingFlowViewModel
        }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context: Context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // The second argument is true only when the current theme equals AppTheme.LIGHT.
                AppTheme(settings.getCurrentTheme(), settings.getCurrentTheme() == AppTheme.LIGHT) {
                    // Nothing is drawn while the LiveData holds null, because the let block is
                    // skipped.
                    viewModel.stateLiveData.observeAsState().value?.let { renderState(this@SettingsFragment, it) }
                }
            }
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so a callback that fires before this line sees flowArgs as
        // null.
        flowArgs = this.getArguments()?.getParcelable<Flow>("EXTRA_FLOW")
        applyOnShowListener()
    }

    public companion object {
        @JvmField
        public val DEFAULT_INDEX: Int = 0

        // Renders the screen matching the current step.
        @Composable
        @JvmStatic
        public fun renderState(fragment: SettingsFragment, state: AddressIssueConfirmationViewModel.State) {
            val step: AddressIssueConfirmationViewModel.Step = state.step
            // Any step other than ScreenParent or ScreenTeen renders nothing.
            if (step is AddressIssueConfirmationViewModel.Step.ScreenParent) {
                AddressIssueScreen(step.model, DismissDialogAction4(fragment), ConfirmationResultAction(fragment))
            } else if (step is AddressIssueConfirmationViewModel.Step.ScreenTeen) {
                // Asking the parent (FetchAndConfirm) shows the success dialog once the request is sent.
                ParentIssueScreen(step.model, state.showSuccessDialog, { fragment.flowArgs?.let { fragment.activityViewModel.emitFlowId(it.id) } ?: fragment.dismiss() }, { fragment.viewModel.launch { FetchAndConfirm(fragment.viewModel)() } }, { fragment.viewModel.updateState(StateCopier); fragment.dismiss() })
            }
        }
    }
}
