/*
 * Supplies the stolen-card version of the card reorder screen: the base view model calls these
 * hooks to get the fee key, icon, title and list items, and picks parent or own-card wording from
 * isParent. The block switch shows whether the physical card found on me is blocked, and is off
 * when there is no me or no such card. Toggling that switch calls submitReorder, which launches
 * blockCardCoroutine with this instance in the view model scope.
 */
package app.vellevan

import androidx.lifecycle.viewModelScope
import app.cards2.BlockChildCardUseCase
import app.cards2.ChildCardsUseCase
import app.constants.ConstantsRepository2
import app.reason.ReasonUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.extensions2.getPhysicalCard
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class StolenVelleVan(
    childId: String,
    meRepository: MeRepository2,
    val blockCardInteractor: BlockChildCardUseCase,
    getChildCardInteractor: ChildCardsUseCase,
    cardsRepository: CardRepository2,
    constantsRepository: ConstantsRepository2
) : VelleVanViewModel(childId, meRepository, cardsRepository, constantsRepository) {

    /**
     * loadReorderData compares this name with the VelleVanReason names, so STOLEN selects
     * fees.stolen as the displayed fee.
     */
    override fun getReason(): String = VelleVanReason.STOLEN.name

    override fun getIconRes(): Int = R.drawable.card_stolen_icon

    /**
     * Only the parent variant takes an argument, the child's first name, which is empty when the
     * member or profile could not be found.
     */
    override fun getTitle(childName: String, isParent: Boolean): UiText.ResourceText {
        return if (isParent) {
            TextFactory.resourceTextWithArgs(R.string.card_reorder_reason_stolen_title_parent, childName)
        } else {
            TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_stolen_title)
        }
    }

    override fun buildItems(
        me: Me?,
        childName: String,
        feesAmount: String,
        isParent: Boolean
    ): List<ReasonUiModel> {
        // Null when me is null or getPhysicalCard finds nothing, which leaves the switch below
        // off.
        val physicalCard = me?.getPhysicalCard()
        // The order is fixed: the switch item, which always carries the keycap-one icon from
        // createSwitchItem, then the fee item, then the keycap-three item.
        return listOf(
            createSwitchItem(
                label = TextFactory.resourceTextNoArgs(
                    if (isParent) R.string.card_reorder_reason_stolen_block_title_parent else R.string.card_reorder_reason_stolen_block_title
                ),
                description = TextFactory.resourceTextNoArgs(
                    if (isParent) R.string.card_reorder_reason_stolen_block_subtitle_parent else R.string.card_reorder_reason_stolen_block_subtitle
                ),
                switchLabel = TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_stolen_block_cta),
                isSwitchEnabled = physicalCard?.blocked ?: false
            ),
            createItemWithDescription(
                label = TextFactory.resourceTextNoArgs(
                    if (isParent) R.string.card_reorder_reason_stolen_order_title_parent else R.string.card_reorder_reason_stolen_order_title
                ),
                drawableRes = R.drawable.card_icon,
                description = if (isParent) {
                    // feesAmount is the Money string built from the configured stolen fee, or from
                    // 10 when none is set.
                    TextFactory.resourceTextWithArgs(R.string.card_reorder_reason_stolen_order_subtitle_parent, feesAmount)
                } else {
                    TextFactory.resourceTextWithArgs(R.string.card_reorder_reason_stolen_order_subtitle, feesAmount)
                }
            ),
            createIconItem(
                resId = R.drawable.emoji_keycap_digit_three,
                label = if (isParent) {
                    // A parent sees the child's name here, while the child's own variant has no
                    // argument.
                    TextFactory.resourceTextWithArgs(R.string.card_reorder_reason_stolen_virtual_title_parent, childName)
                } else {
                    TextFactory.resourceTextNoArgs(R.string.card_reorder_reason_stolen_virtual_title)
                }
            )

        )
    }

    /**
     * Reached from the switch's onUserInput in createSwitchItem, whatever value the user toggled
     * to.
     */
    override fun submitReorder() {
        // Launching in viewModelScope ties the call to this view model, so it is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            blockCardCoroutine(this@StolenVelleVan)
        }
    }
}
