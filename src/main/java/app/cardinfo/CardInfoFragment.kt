/*
 * Hosts the card info bottom sheet. On creation it returns a ComposeView that themes its content,
 * observes the view model's state and renders the current step. The step is rendered with a
 * dismiss action that closes this sheet.
 */
package app.cardinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.cardinfo.CardInfoViewModel.Step.Default
import app.dialogs.BaseBottomSheetFragment
import app.theme2.AppTheme
import kotlin.LazyThreadSafetyMode

internal class CardInfoFragment : BaseBottomSheetFragment() {

    /**
     * Built on first access under a lock, so every caller shares one instance; it reads the
     * childId argument, which must be set by then.
     */
    val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CardInfoViewModelProvider(this, ArgumentsChildIdProvider(this))() }

    @Composable
    fun renderStep(state: CardInfoViewModel.State) {
        // Only Default exists now; a new Step subtype must get a branch here.
        when (val step = state.step) {
            is Default -> {
                // The confirm button of the Default step is wired to DismissAction, so pressing it
                // closes the sheet.
                StepsContentComposable(step.title, step.description, step.infos, DismissAction(this)).invoke()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The theme is chosen from the current setting each time this content composes.
                AppTheme(settings.getCurrentTheme()) {
                    StepContentComposable(this@CardInfoFragment).invoke()
                }
            }
        }
}
