/*
 * Fills the card info step. It refreshes the current user, and a user who can manage a family gets
 * parent texts and two info rows naming the child whose member id equals the view model's
 * cardState. Any other result stores a Default step with its built-in values, and both paths go
 * through updateState.
 */
package app.cardinfo

import app.cardinfo.CardInfoViewModel.Step.Default
import app.extensions2.canManageFamily
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

internal class CardInfoLoader(private val viewModel: CardInfoViewModel) {
    suspend operator fun invoke() {
        val me = viewModel.meRepository.refreshMe()
        if (me != null && me.canManageFamily()) {
            // Only non-parent memberships are searched, and the first member id equal to cardState
            // wins; no match leaves membership null.
            val membership = viewModel.meRepository.getNonParentMemberships().firstOrNull { it.member?.id == viewModel.cardState }
            // A missing membership, member, profile or name gives an empty firstName, so the texts
            // are still built with an empty argument.
            val firstName = membership?.member?.profile?.firstName.orEmpty()

            val title = TextFactory.resourceTextNoArgs(R.string.virtual_card_info_title_parent)
            val description = TextFactory.resourceTextWithArgs(R.string.virtual_card_info_subtitle_parent, firstName)

            val infos = listOf(
                CardInfoViewModel.InfoUiModel(
                    R.drawable.ic_precise_arrow,
                    ThemeColor.iconPurple3,
                    TextFactory.resourceTextWithArgs(R.string.virtual_card_info_info1_parent, firstName)
                ),
                CardInfoViewModel.InfoUiModel(
                    R.drawable.ic_euro_minus,
                    null,
                    TextFactory.resourceTextWithArgs(R.string.virtual_card_info_info2_parent, firstName)
                )
            )

            // Only the step is replaced; copy keeps the rest of the state as it was.
            viewModel.updateState {
                it.copy(step = Default(title = title, description = description, infos = infos))
            }
        } else {
            // Non-parents and a null profile get Default's own defaults.
            viewModel.updateState {
                it.copy(step = Default())
            }
        }
    }
}
