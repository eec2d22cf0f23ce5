package app.galnotro

import ui.radiocard.RadioCardSmallItemUiModel

/** An entry of a [RadioCardGroupUiModel]: the group draws each content item as a small radio card. */
sealed class RadioCardItem {
    data class RadioCardItemContent(val content: RadioCardSmallItemUiModel) : RadioCardItem()
}
