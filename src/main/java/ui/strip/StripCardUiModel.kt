package ui.strip

import androidx.annotation.DrawableRes
import app.ui.text.UiText
import ui.toggle.SwitchModel

/** What a strip card shows at its start: a round icon of a given size. */
sealed class StripLeadVisual {
    data class Round(@param:DrawableRes val icon: Int, val size: Size) : StripLeadVisual() {
        enum class Size { SMALL }
    }
}

/** The text of a strip card: a title alone, or a title over a description. */
sealed class StripContent {
    abstract val title: UiText

    data class TitleOnly(override val title: UiText) : StripContent()

    data class TitleDescription(override val title: UiText, val description: UiText) : StripContent()
}

/** What a strip card shows at its end: an icon or a switch. */
sealed class StripTrail {
    data class TrailingIcon(@param:DrawableRes val icon: Int) : StripTrail()

    data class Switch(val model: SwitchModel) : StripTrail()
}

/** A one-row card: lead visual, text and an optional trail; a null onClick leaves it not clickable. */
data class StripCardUiModel(
    val leadVisual: StripLeadVisual,
    val content: StripContent,
    val trail: StripTrail?,
    val height: Height,
    val onClick: (() -> Unit)?
) {
    enum class Height { SMALL, WRAP }
}
