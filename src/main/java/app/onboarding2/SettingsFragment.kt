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
import app.di2.Flow
import androidx.compose.runtime.Composer
import app.theme2.AppThemeContainer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Bottom sheet that renders the current flow step with Compose.
 */
public class SettingsFragment : BaseBottomSheetFragment() {
    /**
     * Stays null until onViewCreated, and also when the arguments lack EXTRA_FLOW.
     */
    public var flowArgs: Flow? = null

    /**
     * NONE mode has no locking, so the model must only be read from the main thread.
     */
    public val viewModel: FlowObserver by
        lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(FlowObserver::class, this@SettingsFragment.viewModelStore, null,
                this@SettingsFragment.defaultViewModelCreationExtras, null,
                this@SettingsFragment.getKoinScope(), null) as FlowObserver
        }

    /**
     * Comes from the activity's store, so this instance is shared with the host activity.
     */
    public val activityViewModel: OnboardingFlowViewModel by
        lazy(LazyThreadSafetyMode.NONE) {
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
            setContent(composableLambdaInstance(1264161119, true, { `$composer`: Composer, `$changed`: Int ->
                if (`$changed` and 0b1011 xor 0b0010 != 0 || !`$composer`.skipping) {
                    AppThemeContainer(getService().currentTheme(), getService().currentTheme() == AppTheme.LIGHT,
                        composableLambda(`$composer`, -950179636, true, ParentStatsScreen(this@SettingsFragment)),
                        `$composer`, 384, 0)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }))
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no EXTRA_FLOW entry, flowArgs becomes null and no exception is
        // thrown.
        flowArgs = this.getArguments()?.getParcelable<Flow>("EXTRA_FLOW")
        applyOnShowListener()
    }

    public companion object {
        @JvmField
        public val DEFAULT_INDEX: Int = 0

        // Renders the screen matching the current step and registers itself for recomposition.
        @JvmStatic
        public fun renderState(fragment: SettingsFragment, state: FlowObserver.PresenterState, composer: Composer, changed: Int) {
            val restartGroup = composer.startRestartGroup(-818854817)
            val step: FlowObserver.Step = state.step
            // Each branch opens and closes its own group with a distinct key, so switching steps
            // replaces the content.
            if (step is FlowObserver.Step.Parent) {
                restartGroup.startReplaceGroup(-304348260)
                AddressIssueScreen(step.model, DismissDialogAction(fragment), ConfirmationResultAction(fragment), restartGroup, 8)
                restartGroup.endReplaceGroup()
            } else if (step is FlowObserver.Step.Teen) {
                restartGroup.startReplaceGroup(-304347994)
                ParentIssueScreen(step.model, state.details, SubmitOnNonNullAction(fragment), ViewModelLaunchAction(fragment), SkipFlowAction(fragment), restartGroup, 8)
                restartGroup.endReplaceGroup()
            } else {
                restartGroup.startReplaceGroup(-304347601)
                restartGroup.endReplaceGroup()
            }
            val endRestartGroup = restartGroup.endRestartGroup()
            // A null result means there is no restart scope, so no re-render callback is
            // registered.
            if (endRestartGroup != null) {
                // The callback captures the same fragment, state and flags, so a recomposition
                // re-runs renderState with them.
                endRestartGroup.updateScope(TopupDetailStore(fragment, state, changed))
            }
        }
    }
}
