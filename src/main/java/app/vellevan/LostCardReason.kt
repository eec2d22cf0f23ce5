/*
 * Supplies the LOST reason to the shared VelleVanViewModel: its icon, reason name, title and three
 * list items. Each title and subtitle is chosen by isParent, so a parent and the cardholder see
 * different wording. The first item is a switch tied to the physical card's blocked flag.
 * submitReorder resolves the member from childId and flips that flag through the block interactor.
 */
package app.vellevan

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.cards2.BlockChildCardUseCase
import app.cards2.ChildCardsUseCase
import app.constants.ConstantsRepository2
import app.extensions2.getPhysicalCard
import app.reason.ReasonUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class LostCardReason(
    childId: String,
    cardId: String,
    meRepository: MeRepository2,
    private val blockCardInteractor: BlockChildCardUseCase,
    getChildCardInteractor: ChildCardsUseCase,
    cardsRepository: CardRepository2,
    constantsRepository: ConstantsRepository2,
) : VelleVanViewModel(
    childId,
    meRepository,
    cardsRepository,
    constantsRepository,
    cardId
) {

    @DrawableRes
    override fun getIconRes(): Int = R.drawable.lock_close

    /**
     * Uses the enum constant's name, so the value is exactly "LOST" and follows any rename of the
     * constant.
     */
    override fun getReason(): String = VelleVanReason.LOST.name

    /**
     * Returns items in a fixed order: block switch, then reorder item, then icon item. The switch
     * starts on only when the member's physical card is blocked; with no member or no physical
     * card it starts off. feesAmount fills both reorder subtitles, while childName is used only in
     * the parent's version of the third item.
     */
    override fun buildItems(me: Me?, childName: String, feesAmount: String, isParent: Boolean): List<ReasonUiModel> {
        val physicalCard = me?.getPhysicalCard()
        return listOf(
            createSwitchItem(
                TextFactory.resourceTextNoArgs(
                    if (isParent) R.string.card_reorder_reason_lost_block_title_parent else R.string.card_reorder_reason_lost_block_title
                ),
                TextFactory.resourceTextNoArgs(
                    if (isParent) R.string.card_reorder_reason_lost_block_subtitle_parent else R.string.card_reorder_reason_lost_block_subtitle
                ),
                TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_lost_block_cta),
                physicalCard?.blocked ?: false
            ),
            createItemWithDescription(
                R.drawable.ic_cards_small,
                TextFactory.resourceTextNoArgs(
                    if (isParent) R.string.card_reorder_reason_lost_order_title_parent else R.string.card_reorder_reason_lost_order_title
                ),
                if (isParent) TextFactory.resourceTextWithArgs(
                    R.string.card_reorder_reason_lost_order_subtitle_parent,
                    feesAmount
                ) else TextFactory.resourceTextWithArgs(R.string.card_reorder_reason_lost_order_subtitle, feesAmount)
            ),
            createIconItem(
                R.drawable.emoji_keycap_digit_three,
                if (isParent) TextFactory.resourceTextWithArgs(
                    R.string.card_reorder_reason_lost_virtual_title_parent,
                    childName
                ) else TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_lost_virtual_title)
            )
        )
    }

    /**
     * A parent gets a title formatted with childName; anyone else gets a fixed title with no
     * arguments.
     */
    override fun getTitle(childName: String, isParent: Boolean): UiText.ResourceText {
        return if (isParent) TextFactory.resourceTextWithArgs(
            R.string.card_reorder_reason_lost_title_parent,
            childName
        ) else TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_lost_title)
    }

    /**
     * Runs in viewModelScope, so the work is cancelled when the view model is cleared.
     */
    override fun submitReorder() {
        viewModelScope.launch {
            // A manager targets the non-parent membership matching childId; anyone else targets
            // their own profile. If no member is found, nothing is sent.
            val member = if (meRepository.canManageFamily()) {
                meRepository.getNonParentMemberships().firstOrNull { it.member?.id == childId }?.member
            } else {
                meRepository.getMe()
            }
            val card = member?.getPhysicalCard()
            if (card != null) {
                // Toggles the blocked state of the member's physical card
                blockCardInteractor.blockCard(childId, card.id ?: "", !card.blocked, {}, {})
            }
        }
    }
}
