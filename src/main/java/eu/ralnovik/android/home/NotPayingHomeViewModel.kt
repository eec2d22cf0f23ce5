/*
 * Builds the screen for a member whose subscription is unpaid, choosing icon, image, texts and
 * call-to-action by role. The constructor reads role flags from MeRepository2 once. It resolves
 * them in a fixed priority: can remove members, then can manage family, then pays using Kard, then
 * the teen default. It then replaces the blank default State with a single Screen step. The
 * call-to-action emits either a ShareText effect with a role-specific message or a Deeplink
 * effect.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.ui.text3.TextFactory
import app.ui.text.UiText
import app.di2.StateViewModel

class NotPayingHomeViewModel(meRepository: MeRepository2) :
    StateViewModel<NotPayingHomeViewModel.State>() {
    val initialState = State()

    override fun createInitialState() = initialState

    init {
        val canRemoveMember = meRepository.canRemoveMembers()
        val isParent = meRepository.canManageFamily()
        val payForSubUsingKard = meRepository.getMe()?.payForSubscriptionUsingKard ?: false
        // Empty when there is no primary membership or first name; passed as the format argument
        // to all three texts.
        val familyName = meRepository.getPrimaryMembership()?.member?.profile?.firstName ?: ""
        // Icon and image exclude each other. Any of the three flags gives the exclamation icon and
        // no image; otherwise only the short card image is shown.
        val icon: Int? =
            if (canRemoveMember || isParent || payForSubUsingKard) R.drawable.ic_exclamation_circle else null
        val img: Int? =
            if (canRemoveMember || isParent || payForSubUsingKard) null else R.drawable.img_not_paying_card_short
        // The branch order is the priority. A user who can both remove members and manage the
        // family gets the second-parent texts.
        val title: Int =
            if (canRemoveMember) R.string.user_not_paying_title_second_parent else if (isParent) R.string.user_not_paying_title_parent else if (payForSubUsingKard) R.string.user_not_paying_title_independant_teen else R.string.user_not_paying_title_teen
        val subTitle: Int =
            if (canRemoveMember) R.string.user_not_paying_subtitle_second_parent else if (isParent) R.string.user_not_paying_subtitle_parent else if (payForSubUsingKard) R.string.user_not_paying_subtitle_independant_teen else R.string.user_not_paying_subtitle_teen
        val cta: Int =
            if (canRemoveMember) R.string.user_not_paying_cta_second_parent else if (isParent) R.string.user_not_paying_cta_parent else if (payForSubUsingKard) R.string.user_not_paying_cta_independant_teen else R.string.user_not_paying_cta_teen
        // The parent and Kard-paying cases both emit the same Deeplink. The other two cases share
        // a message keyed to their role.
        val ctaAction: () -> Unit = {
            if (canRemoveMember) {
                navigate(Effect.ShareText(TextFactory.resourceTextNoArgs(R.string.user_not_paying_msg_second_parent)))
            } else if (isParent) {
                navigate(Effect.Deeplink)
            } else if (payForSubUsingKard) {
                navigate(Effect.Deeplink)
            } else {
                navigate(Effect.ShareText(TextFactory.resourceTextNoArgs(R.string.user_not_paying_msg_teen)))
            }
        }

        updateState {
            State(
                Step.Screen(
                    InfoUiModel(
                        icon,
                        img,
                        TextFactory.resourceTextWithArgs(title, familyName),
                        TextFactory.resourceTextWithArgs(subTitle, familyName),
                        TextFactory.resourceTextWithArgs(cta, familyName),
                        ctaAction
                    )
                )
            )
        }
    }

    /**
     * The default holds empty plain texts and NoOpAction, so a complete model exists without any
     * repository data.
     */
    data class State(
        val step: Step = Step.Screen(
            InfoUiModel(
                null,
                null,
                TextFactory.plainText(""),
                TextFactory.plainText(""),
                TextFactory.plainText(""),
                NoOpAction
            )
        )
    )

    sealed class Step {
        data class Screen(val model: InfoUiModel) : Step()
    }

    data class InfoUiModel(
        val icon: Int?,
        val img: Int?,
        val title: UiText,
        val subtitle: UiText,
        val cta: UiText,
        val ctaAction: () -> Unit
    )

    /**
     * Events emitted through navigate when the call-to-action is tapped.
     */
    sealed class Effect : StateViewModel.UiEvent {
        data class ShareText(val text: UiText.ResourceText) : Effect()
        data object Deeplink : Effect()
    }
}
