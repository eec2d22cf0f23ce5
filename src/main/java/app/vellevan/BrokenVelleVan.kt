/*
 * Builds the reorder screen for a card whose design the user wants to change. It supplies the
 * reason sent, the header icon, the title and three explanatory steps. Every text picks a parent
 * wording or the user's own wording from isParent. The constructor passes the child id and the
 * repositories straight to VelleVanViewModel, which holds them.
 */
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

class BrokenVelleVan(
  childId: String,
  meRepository: MeRepository2,
  cardsRepository: CardRepository2,
  constantsRepository: ConstantsRepository2
) : VelleVanViewModel(childId, meRepository, cardsRepository, constantsRepository) {
  /**
   * The value is the enum constant's name, so renaming BROKEN changes the reason string returned.
   */
  override fun getReason(): String =
    VelleVanReason.BROKEN.name
  override fun getIconRes(): Int =
    R.drawable.ic_order_broken

  override fun buildItems(
    currentMe: Me?,
    childName: String,
    feesAmount: String,
    isParent: Boolean
  ): List<ReasonUiModel> {
    // The steps are fixed at three, in display order: keycap one, the virtual-card icon item, then
    // keycap three. Every step has a parent and a non-parent wording chosen by isParent.
    return listOf(
      createItemWithDescription(
        drawableRes = R.drawable.emoji_keycap_digit_one,
        label = if (isParent) {
          R.string.card_reorder_reason_broke_order_title_parent.toResourceText()
        } else {
          R.string.card_reorder_reason_broke_order_title.toResourceText()
        },
        description = if (isParent) {
          // feesAmount reaches the subtitle unchanged as a formatted string. Both wordings use it,
          // so the fee appears whoever is reading.
          R.string.card_reorder_reason_broke_order_subtitle_parent.toResourceText(feesAmount)
        } else {
          R.string.card_reorder_reason_broke_order_subtitle.toResourceText(feesAmount)
        }
      ),
      createIconItem(
        label = if (isParent) {
          // Only the parent label is filled with childName. The non-parent label takes no
          // argument.
          R.string.card_reorder_reason_broke_virtual_title_parent.toResourceText(childName)
        } else {
          R.string.card_reorder_reason_broke_virtual_title.toResourceText()
        },
        resId = R.drawable.ic_order_virtual_card,
      ),
      createItemWithDescription(
        drawableRes = R.drawable.emoji_keycap_digit_three,
        label = if (isParent) {
          // The deactivation step passes no arguments in either wording.
          R.string.card_reorder_reason_broke_desactivated_title_parent.toResourceText()
        } else {
          R.string.card_reorder_reason_broke_desactivated_title.toResourceText()
        },
        description = if (isParent) {
          R.string.card_reorder_reason_broke_desactivated_subtitle_parent.toResourceText()
        } else {
          R.string.card_reorder_reason_broke_desactivated_subtitle.toResourceText()
        }
      )
    )
  }

  /**
   * The parent title is filled with the child's name, for example "Sam". The non-parent title
   * takes no argument.
   */
  override fun getTitle(childName: String, isParent: Boolean): UiText.ResourceText {
    return if (isParent) {
      R.string.card_reorder_reason_broke_title_parent.toResourceText(childName)
    } else {
      R.string.card_reorder_reason_broke_title.toResourceText()
    }
  }

  override fun submitReorder() {
  }
}
