/*
 * Shows a Compose information screen for a card whose delivery is still pending. onCreateView
 * returns a ComposeView that observes the view model's stateLiveData inside the current app theme.
 * Until the first value arrives, it uses a default State. Each state goes to renderState, which
 * builds a SimpleInformationTemplate for the Screen step. The call-to-action button is wired to
 * DeliveryPendingDismissAction and the nav bar button to DeliveryPendingFinishAction, and both
 * receive this fragment.
 */
package eu.ralnovik.android.card.reorder.physical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.theme2.AppTheme
import ui.button.KButtonUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class VelleVanPhysicalDeliveryPendingFragment :
    BaseCoroutineFragment() {

    /**
     * Koin creates this view model lazily and scopes it to this fragment, so the instance lasts
     * through recompositions.
     */
    internal val viewModel: DeliveryPendingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The theme is read from settings each time this content is composed, so it is not
                // fixed when the view is created.
                AppTheme(
                    theme = settings.getCurrentTheme(),
                    content = {
                        val state by viewModel.stateLiveData.observeAsState(DeliveryPendingViewModel.State())
                        renderState(this@VelleVanPhysicalDeliveryPendingFragment, state)
                    }
                )
            }
        }

    companion object {

        /**
         * The fragment is passed in explicitly because this function lives in the companion and
         * has no fragment instance of its own; it only uses the fragment to build the two click
         * actions.
         */
        @Composable
        internal fun renderState(
            fragment: VelleVanPhysicalDeliveryPendingFragment,
            state: DeliveryPendingViewModel.State
        ) {
            // Any step other than Screen renders nothing, so the screen stays blank until the view
            // model reports a loaded state.
            when (val step = state.step) {
                is DeliveryPendingViewModel.Step.Screen ->
                    SimpleInformationTemplate(
                        SimpleInformationTemplateUiModel(
                            isParent = step.isParent,
                            fullImage = R.drawable.kard_full_pict_card_bck_bright,
                            title = TextFactory.resourceTextNoArgs(R.string.card_reoder_pending_delivery_title),
                            content = TextFactory.resourceTextNoArgs(R.string.card_reoder_pending_delivery_subtitle),
                            firstButtonUiModel = KButtonUiModel(
                                label = TextFactory.resourceTextNoArgs(R.string.card_reoder_pending_delivery_cta),
                                onClick = DeliveryPendingDismissAction(fragment)
                            ),
                            navBarUiModel = KNavBarUiModel(
                                ActionsUiModel.ActionButton(
                                    onClick = DeliveryPendingFinishAction(fragment)
                                )
                            )
                        )
                    )
                else -> Unit
            }
        }
    }
}
