/*
 * A sealed set of the section kinds a home list can hold, each a data class of its own UI models.
 * Every kind inherits a null sectionTitle and the brand on-color title colour. Banner and Empty
 * keep both defaults. Only CardPager can change titleColor.
 */
package eu.ralnovik.android.home

import androidx.annotation.DrawableRes
import announcement.ui.CardPagerUiModel
import announcement.ui.SingleItemUiModel
import ui.button.KButtonUiModel
import app.chat.ui.ChatBubbleParts
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import calterix.CalteRixUiModel
import app.ui.text.UiText

sealed class HomeSection {
    open val sectionTitle: UiText? = null
    open val titleColor: ThemeColor = ThemeColor.textBrandOnColor

    data class Banner(val banners: List<CalteRixUiModel>) : HomeSection()

    /**
     * The pager's dots default to the icon on-color.
     */
    data class CardPager(
        val features: List<CardPagerUiModel>,
        override val sectionTitle: UiText?,
        val dotsColor: ThemeColor = ThemeColor.iconOnColor,
        override val titleColor: ThemeColor = ThemeColor.textBrandOnColor,
    ) : HomeSection()

    data class Card(
        val item: SingleItemUiModel,
        override val sectionTitle: UiText?,
    ) : HomeSection()

    /**
     * The button may be null, unlike Empty's.
     */
    data class LastTransactions(
        val transactions: List<ChatBubbleParts>,
        val btn: KButtonUiModel?,
        override val sectionTitle: UiText?,
    ) : HomeSection()

    data class Transaction(
        val transaction: List<ChatBubbleParts>,
        override val sectionTitle: UiText?,
    ) : HomeSection()

    /**
     * Its heading is its own title; sectionTitle stays null.
     */
    data class Empty(
        @DrawableRes val img: Int,
        val title : UiText,
        val content : UiText,
        val btn: KButtonUiModel
    ) : HomeSection()
}
