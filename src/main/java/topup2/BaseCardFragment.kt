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
import app.transactions3.FragmentEventObserver
import app.theme2.AppTheme
import app.di2.observeEvents
import topup3.TopupViewModel as RecapViewModel

/**
 * Compose-hosted card screen; subclasses supply the view model that every listener and launcher
 * forwards to.
 */
abstract class BaseCardFragment : BaseCoroutineFragment() {

    /**
     * Exposed as plain fields so Java callers and dialogs can reach the same listener instances.
     */
    @JvmField
    val cvvListener = object : TopupCvvFragment.CvvCallback {
        override fun onCvvEntered(resultCvv: String, reason: String) {
            viewModel.onCvvEntered(resultCvv, reason)
        }
    }

    @JvmField
    val optionListener = object : ErrorDialogFactory.CvvListener {
        override fun onResult(option: Int) {
            viewModel.onOptionSelected(option)
        }
    }

    abstract val viewModel: RecapViewModel

    /**
     * Registered at construction, because activity result launchers must be registered before the
     * fragment reaches the started state.
     */
    @JvmField
    val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onScanResult(result)
        }

    /**
     * Final so every subclass renders through CardResultComposable under the current theme.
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
        // Events are tied to viewLifecycleOwner so they are not delivered after the view is
        // destroyed.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            FragmentEventObserver(this, 1)
        )
        // Schedule results arrive from child fragments under this key and are handled by
        // ScheduleResultListener.
        childFragmentManager.setFragmentResultListener(
            "RESULT_KEY_SCHEDULE",
            viewLifecycleOwner
        ) { _, bundle -> viewModel.onScheduleResult(bundle) }
    }
}

@Composable
internal fun BaseCardFragment.renderStep(state: TopupViewModel.ViewState) {
    // Only ScreenStep renders anything; every other step draws nothing.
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
