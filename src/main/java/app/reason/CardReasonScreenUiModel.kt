/*
 * Holds everything CardReasonScreen draws: two optional header drawables, a title, an optional
 * subtitle that must be resource text, the ordered card items and an optional bottom button.
 * Factory.create builds one fixed instance with every field filled, so each optional branch of the
 * screen renders from it.
 */
package app.reason

import androidx.annotation.DrawableRes
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import ui.button.KButtonUiModel
import ui.toggle.SwitchModel
import ui.toggle.SwitchStyle

/**
 * Items render in list order, and a null icon, subtitle or button omits that element from the
 * screen.
 */
data class CardReasonScreenUiModel(
    @param:DrawableRes val wrapIcon: Int?,
    @param:DrawableRes val smallIcon: Int?,
    val title: UiText,
    val subtitle: UiText.ResourceText?,
    val items: List<ReasonUiModel>,
    val kButtonUiModel: KButtonUiModel?
) {
    object Factory {
        /**
         * Title and subtitle use the same string resource; the item list holds one switch item
         * followed by two label and description items, giving one ActionCard and then two
         * ActionItemCards on screen.
         */
        fun create(): CardReasonScreenUiModel {

            return CardReasonScreenUiModel(
                smallIcon = R.drawable.emoji_bloody_drop_drop,
                wrapIcon = R.drawable.icon_creditcardplus,
                title = TextFactory.resourceTextNoArgs(R.string.dummy),
                subtitle = TextFactory.resourceTextNoArgs(R.string.dummy),
                items = listOf(
                    LabelDescriptionSwitchReasonUiModel(
                        label = UiText.DynamicString("Bloquer la carte", true),
                        icon = R.drawable.ic_default_snowflake,
                        labelDescModel = LabelDescriptionReasonUiModel(
                            label = UiText.DynamicString("Bloque ta carte virtuelle", true),
                            icon = R.drawable.emoji_keycap_digit_one,
                            desc = UiText.DynamicString("Premier réflexe, bloque ta carte par sécurité", true),
                        ),
                        switchModel = SwitchModel(false, false, { }, style = SwitchStyle.NEGATIVE)
                    ),
                    LabelDescriptionReasonUiModel(
                        icon = R.drawable.rsc_robot_card,
                        label = UiText.DynamicString("Remplace la carte virtuelle", true),
                        desc = UiText.DynamicString("Le renouvellement est facturé 0.50€ prélevés sur ton compte. Ta carte virtuelle actuelle sera automatiquement résiliée (action irréversible). N'oublie pas d'ajouter la nouvelle sur Apple Pay / Google Pay", true)
                    ),
                    LabelDescriptionReasonUiModel(
                        icon = R.drawable.emoji_keycap_digit_three,
                        label = UiText.DynamicString("Pense à jour mettre à jour tes abonnements", true),
                        desc = UiText.DynamicString("Si tu utilises ta carte virtuelle pour payer des abonnements (Amazon, Netflix), tu devras mettre à jour tes infos avec la nouvelle carte virtuelle.", true)
                    )
                ),
                kButtonUiModel = KButtonUiModel(
                    label = TextFactory.plainText("Commander une nouvelle carte")
                )

            )
        }
    }
}
