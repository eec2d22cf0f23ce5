/*
 * Builds a fixed information screen, always in the non-parent variant, with the child id in its
 * subtitle. Its back action leaves this screen and its button moves into the top-up request graph.
 * Both click handlers go through the owning fragment's NavController and log any exception instead
 * of rethrowing it.
 */
package eu.ralnovik.android.card.reorder.physical

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text3.TextFactory
import timber.log.Timber

class EmptyAccountContent(
    private val fragment: VelleVanPhysicalEmptyAccountTeenFragment,
    private val childId: String?,

    ) {
    @Composable
    operator fun invoke() {
        // A null childId is formatted as an empty string, so the resource still gets its one
        // format argument.
        SimpleInformationTemplate(
            SimpleInformationTemplateUiModel(
                isParent = false,
                fullImage = R.drawable.teen_authorize,
                title = TextFactory.resourceTextNoArgs(R.string.card_reorder_empty_account_title),
                content = TextFactory.resourceTextWithArgs(
                    R.string.card_reorder_empty_account_subtitle,
                    childId.orEmpty()
                ),
                navBarUiModel = KNavBarUiModel(startItem = ActionsUiModel.ActionButton(onClick = {
                    try {
                        // The Boolean result of popBackStack is ignored, so nothing else happens
                        // when there is nothing to pop.
                        fragment.findNavController().popBackStack()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                })),
                firstButtonUiModel = KButtonUiModel(
                    label = TextFactory.resourceTextNoArgs(R.string.card_reorder_empty_account_cta),
                    onClick = {
                        try {
                            // Forwarding the fragment's own arguments hands the same extras to the
                            // top-up request graph.
                            fragment.findNavController().navigate(
                                R.id.graph_topup_request,
                                fragment.arguments
                            )
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                ))
        )
    }

}
