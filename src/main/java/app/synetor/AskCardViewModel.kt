/*
 * Builds the ask-for-money screen for a child account from the current user and that user's
 * family, and republishes it as view state each time the repository emits a user. The number of
 * parent memberships picks the first card: self top-up, ask the single parent, or open a parent
 * selector. A pending top-up request to a parent turns that card into a waiting card. A second
 * card for asking a friend is always present. Optional rows for self top-up and domicile are added
 * only when the user passes the adult and family or KYC checks. Clicks are sent out as
 * AskCardAction events through navigate.
 */
package app.synetor

import androidx.lifecycle.viewModelScope
import app.cards.ChildNameFormatter
import app.di2.StateViewModel
import app.extensions2.isAdult
import app.extensions2.isKycApproved
import app.ui.text.UiText
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The repository is a plain constructor parameter used only inside init, so the view model keeps
 * no reference to it.
 */
class AskCardViewModel(
    meRepository: MeRepository2,
) : StateViewModel<AskCardViewModel.AskCardState?>() {

    init {
        // Every meEvents emission rebuilds the whole screen. refreshFamily is called with
        // forceFromRemote = false before the null check, so it also runs when me is null.
        meRepository.meEvents.onEach { me ->
            val family = meRepository.refreshFamily(forceFromRemote = false)
            // A null family or null memberships gives an empty list, which selects the zero-parent
            // card below. Memberships of other types are not counted.
            val parents = family?.memberships?.filter { it.type == Me.UserCategory.PARENT }.orEmpty()
            // A null me skips updateState, so the last built screen stays in place instead of
            // being cleared.
            if (me != null) {
                updateState {
                    // Only the first pending request to a parent is used. Whether it exists
                    // decides the title, the subtitle and isWaiting on the parent cards.
                    val topupRequest = me.topupRequestsToParent.firstOrNull()
                    val firstParentName =
                        parents.getOrNull(0)?.nickname
                    // Example: one PARENT membership gives the direct ask card, three give the
                    // selector card, and none gives the self top-up card.
                    val parentCardModel = when (parents.size) {
                        // With no parent, the first card starts self top-up, which is the same
                        // action as the self top-up row.
                        0 -> SyneTorCardUiModel(
                            image = SyneTorImage.Icon(
                                R.drawable.ic_default_card_big,
                                ThemeColor.iconBrand
                            ),
                            title = UiText.ResourceText(resId = R.string.teen_ask_card_title_topup),
                            subtitle = UiText.ResourceText(resId = R.string.teen_ask_card_topup_subtitle),
                            isWaiting = false,
                            onClick = {
                                navigate(AskCardAction.SelfTopUp)
                            }
                        )
                        1 -> {
                            // parents has exactly one entry here. The click passes its member id
                            // to AskParent, or an empty string when the member or id is missing.
                            val parent = parents.firstOrNull()
                            // Without an avatar URL, the card falls back to the arrow icon.
                            val parentPictureUrl = parent?.member?.profile?.avatar?.url
                            SyneTorCardUiModel(
                                image = parentPictureUrl?.let {
                                    SyneTorImage.Avatar(it)
                                } ?: SyneTorImage.Icon(
                                    R.drawable.ic_default_arrow_big_left,
                                    ThemeColor.surfaceFeedbackSuccess
                                ),
                                title = UiText.ResourceText(
                                    resId = if (topupRequest != null) R.string.teen_ask_card_title_waiting else R.string.teen_ask_card_title
                                ),
                                subtitle = if (topupRequest != null){
                                    // The waiting subtitle receives the request amount formatted
                                    // by PriceFormatter, or an empty string when the request has
                                    // no amount.
                                    UiText.ResourceText(
                                        resId = R.string.teen_ask_card_subtitle_waiting,
                                        args = ChildNameFormatter.toArgs((topupRequest?.amount?.let {
                                            PriceFormatter.formatMoney(
                                                it,
                                                true
                                            )
                                        } ?: ""))
                                    )
                                } else{
                                    // The solo subtitle names the parent only when the membership
                                    // has a nickname.
                                    if (firstParentName != null) {
                                        UiText.ResourceText(
                                            resId = R.string.teen_ask_card_parent_subtitle_solo_nickname,
                                            args = ChildNameFormatter.toArgs(firstParentName)
                                        )
                                    } else {
                                        UiText.ResourceText(resId = R.string.teen_ask_card_parent_subtitle_solo)
                                    }
                                },
                                isWaiting = topupRequest != null,
                                onClick = {
                                    navigate(AskCardAction.AskParent(parents.firstOrNull()?.member?.id ?: ""))
                                }
                            )
                        }
                        else -> {
                            // Prefers the avatar of the parent the pending request was sent to,
                            // then the first parent that has any avatar. With no request, the id
                            // compared is null, so the first lookup can only match a parent whose
                            // member or member id is null.
                            val firstPicture =
                                parents.firstOrNull {
                                    it.member?.id == topupRequest?.requestee?.id
                                }?.member?.profile?.avatar?.url
                                    ?: parents.firstNotNullOfOrNull {
                                        it.member?.profile?.avatar?.url
                                    }
                            SyneTorCardUiModel(
                                image = firstPicture?.let {
                                    SyneTorImage.Avatar(it)
                                } ?: SyneTorImage.Icon(
                                    R.drawable.ic_default_arrow_big_left,
                                    ThemeColor.surfaceFeedbackSuccess
                                ),
                                title = UiText.ResourceText(
                                    resId = if (topupRequest != null) R.string.teen_ask_card_title_waiting else R.string.teen_ask_card_title
                                ),
                                subtitle = if (topupRequest != null) {
                                    UiText.ResourceText(
                                        resId = R.string.teen_ask_card_subtitle_waiting,
                                        args = ChildNameFormatter.toArgs((topupRequest?.amount?.let {
                                            PriceFormatter.formatMoney(
                                                it,
                                                true
                                            )
                                        } ?: ""))
                                    )
                                } else {
                                    // With several parents and no request, the subtitle is
                                    // generic, and a click opens the selector instead of asking
                                    // one parent.
                                    UiText.ResourceText(resId = R.string.teen_ask_card_parent_subtitle_multiple)
                                },
                                isWaiting = topupRequest != null,
                                onClick = {
                                    navigate(AskCardAction.OpenParentSelector)
                                }
                            )
                        }
                    }
                    // The self top-up row needs an adult with a loaded family. The domicile row
                    // needs an adult whose KYC is approved with checkDeadline = false.
                    val canAdultTopUp = me.isAdult() && family != null
                    val canDomicile =
                        me.isAdult() && me.kyc?.isKycApproved(checkDeadline = false) == true
                    // Rows combine takeIf with listOfNotNull, so a failed condition drops that
                    // row. An adult with a family but unapproved KYC gets only the self top-up
                    // row, and a non-adult gets no rows.
                    AskCardState.Data(
                        uiModel = SyneTorScreenUiModel(
                            firstCard = parentCardModel,
                            secondCard = SyneTorCardUiModel(
                                image = SyneTorImage.Icon(
                                    R.drawable.ic_default_user_2,
                                    ThemeColor.surfaceAccentPink
                                ),
                                title = UiText.ResourceText(
                                    resId = R.string.teen_ask_card_title
                                ),
                                subtitle = UiText.ResourceText(
                                    resId = if (parents.isEmpty()) {
                                        // The second card always asks a friend. Only its subtitle
                                        // depends on whether any parent exists.
                                        R.string.teen_ask_card_contact_subtitle
                                    } else {
                                        R.string.teen_ask_card_other_subtitle
                                    }
                                ),
                                isWaiting = false,
                                onClick = {
                                    navigate(AskCardAction.AskFriend)
                                }
                            ),
                            rows = listOfNotNull(
                                SyneTorRowUiModel(
                                    image = SyneTorImage.Icon(
                                        R.drawable.ic_default_card,
                                        ThemeColor.iconBrand
                                    ),
                                    title = UiText.ResourceText(
                                        resId = R.string.teen_ask_row_self_topup_title
                                    ),
                                    onClick = {
                                        navigate(AskCardAction.SelfTopUp)
                                    },
                                ).takeIf { canAdultTopUp && family != null },
                                SyneTorRowUiModel(
                                    image = SyneTorImage.Icon(
                                        R.drawable.ic_default_bank,
                                        ThemeColor.iconSecondary
                                    ),
                                    title = UiText.ResourceText(
                                        resId = R.string.ateen_ask_row_domicile_salary_title
                                    ),
                                    onClick = {
                                        navigate(AskCardAction.DalveLix)
                                    }
                                ).takeIf { canDomicile },
                            )
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Null means no screen has been built yet. The state stays null until the first non-null me
     * arrives.
     */
    override fun createInitialState(): AskCardState? = null

    /**
     * Data is the only subtype. It wraps the two cards and the optional rows.
     */
    sealed class AskCardState {

        data class Data(
            val uiModel: SyneTorScreenUiModel
        ) : AskCardState()
    }

    /**
     * Actions are emitted through navigate from the onClick lambdas built in init. AskParent
     * carries the member id of the single parent.
     */
    sealed class AskCardAction : StateViewModel.UiEvent {

        /** Ask one of the child's parents, chosen in a selector */
        data object OpenParentSelector : AskCardAction()

        /** Ask a friend or contact */
        data object AskFriend : AskCardAction()

        /** Domicile Salary */
        data object DalveLix : AskCardAction()

        /** Start child self-topup */
        data object SelfTopUp : AskCardAction()

        /** Ask parent, with given id */
        data class AskParent(val id: String) : AskCardAction()
    }
}
