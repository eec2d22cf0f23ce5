package app.ui.sections

import app.avatar2.FileInfo
import app.avatar2.Size2

/** What a nav bar shows at its start: a back (or close-down) button, or the user's avatar. */
sealed class ActionsUiModel {
    abstract val onClick: () -> Unit

    data class ActionButton(
        val side: ButtonSide = ButtonSide.BACK,
        val highlighted: Boolean = false,
        override val onClick: () -> Unit = {},
    ) : ActionsUiModel() {
        /** BACK points left, BOTTOM points down (closes a sheet). */
        enum class ButtonSide { BACK, BOTTOM }
    }

    data class AvatarItem(override val onClick: () -> Unit, val avatar: FileInfo = FileInfo("", Size2.XSmall)) : ActionsUiModel()
}
