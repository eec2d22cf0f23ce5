package app.vellevan

import app.constants.ConstantsRepository2
import app.reason.ReasonUiModel
import app.ui.text.UiText
import app.ui.textres.toResourceText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2

class DesignChangeVelleVan(
  childId: String,
  meRepository: MeRepository2,
  cardsRepository: CardRepository2,
  constantsRepository: ConstantsRepository2
) : VelleVanViewModel(childId, meRepository, cardsRepository, constantsRepository) {
  /**
   * The value is the enum constant's name, so renaming CHANGE_DESIGN changes the reason string
   * returned.
   */
  override fun getReason(): String =
    VelleVanReason.CHANGE_DESIGN.name

  override fun getIconRes(): Int =
    R.drawable.ic_order_change_design

  override fun buildItems(
    currentMe: Me?,
    childName: String,
    feesAmount: String,
    isParent: Boolean
  ): List<ReasonUiModel> {
    // The list order is the order of the steps: keycap one, then an icon item for the virtual
    // card, then keycap three. The middle step shows an icon in place of a keycap two.
    return listOf(
      createItemWithDescription(
        drawableRes = R.drawable.emoji_keycap_digit_one,
        label = if (isParent) {
          R.string.card_reorder_reason_design_order_title_parent.toResourceText()
        } else {
          R.string.card_reorder_reason_design_order_title.toResourceText()
        },
        description = if (isParent) {
          // feesAmount is handed on as a ready-made string and is not formatted or checked here.
          // Both wordings of the first step take it.
          R.string.card_reorder_reason_design_order_subtitle_parent.toResourceText(feesAmount)
        } else {
          R.string.card_reorder_reason_design_order_subtitle.toResourceText(feesAmount)
        }
      ),
      createIconItem(
        label = if (isParent) {
          // Only the parent wording receives childName. The user's own wording takes no argument.
          R.string.card_reorder_reason_design_virtual_title_parent.toResourceText(childName)
        } else {
          R.string.card_reorder_reason_design_virtual_title.toResourceText()
        },
        resId = R.drawable.ic_order_virtual_card
      ),
      createItemWithDescription(
        drawableRes = R.drawable.emoji_keycap_digit_three,
        label = if (isParent) {
          // The third step's label and description take no arguments in either wording.
          R.string.card_reorder_reason_design_desactivated_title_parent.toResourceText()
        } else {
          R.string.card_reorder_reason_design_desactivated_title.toResourceText()
        },
        description = if (isParent) {
          R.string.card_reorder_reason_design_desactivated_subtitle_parent.toResourceText()
        } else {
          R.string.card_reorder_reason_design_desactivated_subtitle.toResourceText()
        }
      )
    )
  }

  /**
   * For a parent the title names the child, for example with childName "Sam" the parent resource
   * receives "Sam". The user's own title takes no argument.
   */
  override fun getTitle(childName: String, isParent: Boolean): UiText.ResourceText {
    return if (isParent) {
      R.string.card_reorder_reason_design_title_parent.toResourceText(childName)
    } else {
      R.string.card_reorder_reason_design_title.toResourceText()
    }
  }

  override fun submitReorder() {
  }
}
