/*
 * A bottom sheet that opens expanded and shows an address form built in Compose. `newInstance`
 * puts `"EXTRA_ASK_CONFIRMATION"` and `"EXTRA_FLOW"` into the arguments. The first is passed to
 * the `AddressViewModel` when it is created. The sheet's content comes from `ScreenContentLambda`,
 * which copies the flow into `flow` and draws each view model state through `renderState`. View
 * model events go to `AddressEventObserver`. A confirmation result from a child fragment triggers
 * validation again with `confirmed = true`.
 */
package app.onboarding2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import app.address.AddressViewModel
import app.address.OnboardingFlowViewModel
import app.dialogs.BaseBottomSheetFragment
import app.di2.Flow
import app.di2.observeEvents
import app.theme.ThemeMode
import app.theme2.AppTheme
import app.theme2.getColors
import pritelor.ui.AddressEventObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ConfirmationDialogFragment : BaseBottomSheetFragment() {

    /**
     * If the fragment has no arguments, the view model receives null instead of a Boolean.
     */
    val viewModel: AddressViewModel by viewModel { parametersOf(arguments?.getBoolean("EXTRA_ASK_CONFIRMATION")) }

    val sharedViewModel: OnboardingFlowViewModel
        by sharedViewModel()

    /**
     * `ScreenContentLambda` fills this from the arguments on each composition, so it stays null
     * until the content first composes.
     */
    var flow: Flow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Let the content draw behind the system bars
        dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        expanded = true
        peekHeight = 0
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // The theme and status-bar style are read from `settings` each time this content
                // composes.
                AppTheme(
                    theme = settings.getCurrentTheme(),
                    lightStatusBars = settings.getThemePreference() == ThemeMode.LIGHT,
                    content = ScreenContentLambda(this@ConfirmationDialogFragment)
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, AddressEventObserver(this))
        // Listens only on childFragmentManager, so the "REQUEST_KEY_CONFIRMATION" result has to
        // come from a child fragment of this sheet; the confirmed address moves on.
        childFragmentManager.setFragmentResultListener("REQUEST_KEY_CONFIRMATION", viewLifecycleOwner, { _, _ -> viewModel.validateInput(confirmed = true) })
    }

    @Composable
    fun renderState(state: AddressViewModel.State) {
        val step = state.step
        // Only `Screen` steps draw the form. Any other step leaves the sheet empty.
        if (step is AddressViewModel.Step.Screen) {
            AddressForm(
                modifier = Modifier
                    .background(getColors().background.primary)
                    .imePadding(),
                titleRes = step.title,
                isBottomAction = dialog != null,
                isCtaEnabled = step.isButtonEnable,
                address = step.address,
                onBackClicked = { dismiss() },
                onValidatedClicked = { viewModel.validateInput() },
                onValueChange = viewModel::updateAddress
            )
        }
    }

    companion object Factory {
        /**
         * A new instance has no arguments yet, so a fresh `Bundle` is made and both extras go into
         * it.
         */
        fun newInstance(flow: Flow?, askConfirmation: Boolean) = ConfirmationDialogFragment().apply {
            val args = arguments ?: Bundle()
            args.putBoolean("EXTRA_ASK_CONFIRMATION", askConfirmation)
            args.putParcelable("EXTRA_FLOW", flow)
            arguments = args
        }
    }
}
