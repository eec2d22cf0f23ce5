/*
 * Hosts a Compose screen in a fragment. The view is a ComposeView whose content is wrapped in the
 * app theme, and a view model is built from card design and owner strings read from the fragment
 * arguments. RenderState shows a card preview for the view model's screen step once a model is
 * ready.
 */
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
import org.koin.android.ext.android.inject
import app.theme.ThemeUseCase

class AddressIssueConfirmationFragment : BaseCoroutineFragment() {

    private val themeManager: ThemeUseCase by inject()

    /**
     * Missing arguments fall back to the literal defaults shown, so the view model always gets two
     * non-null strings.
     */
    internal val viewModel: NumberlessInfoViewModel by viewModel { parametersOf(
        arguments?.getString("EXTRA_CARD_DESIGN") ?: ",",
        arguments?.getString("EXTRA_CARD_OWNER") ?: "") }

    @Composable
    fun RenderState(state: NumberlessInfoViewModel.State) {

        when (val step = state.step) {
            NumberlessInfoViewModel.ScreenStep.Loading -> {
                // Nothing is shown while loading
            }
            is NumberlessInfoViewModel.ScreenStep.Screen -> {
                CreditCardPreview(step.model)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                AppTheme(themeManager.getCurrentTheme()) {
                    AddressIssueContentLambda(this)()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
