package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddressIssueConfirmationFragment : BaseCoroutineFragment() {

    /**
     * Missing arguments fall back to "," for the design and an empty owner, so the view model
     * always receives two strings.
     */
    private val viewModel: NumberlessInfoViewModel by viewModel { parametersOf(
        arguments?.getString("EXTRA_CARD_DESIGN") ?: ",",
        arguments?.getString("EXTRA_CARD_OWNER") ?: "") }

    @Composable
    fun RenderState(state: NumberlessInfoViewModel.ScreenState) {

        // Loading renders nothing; only the ready step draws the card preview.
        when (val step = state.step) {
            NumberlessInfoViewModel.ScreenStep.LoadingStep -> {
                // Nothing is shown while loading
            }
            is NumberlessInfoViewModel.ScreenStep.ReadyStep -> {
                CreditCardPreview(step.model)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment has no XML layout; all of its content is drawn by Compose inside the app
        // theme.
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                AppTheme(getService().theme()) {
                    AddressIssueContentLambda(this)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
