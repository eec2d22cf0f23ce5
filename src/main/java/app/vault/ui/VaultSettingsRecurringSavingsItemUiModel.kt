package app.vault.ui

import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText
import ui.toggle.SwitchModel
import ui.toggle.SwitchStyle
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Settings row for recurring savings, with a fixed calendar icon and title. The description and
 * checked state come from the caller; the switch reports the user's new state to onCheckChanged.
 * The row itself has no click action.
 */
data class VaultSettingsRecurringSavingsItemUiModel(
    val isChecked: Boolean,
    val description: UiText.ResourceText,
    val onCheckChanged: (Boolean) -> Unit
) : ListItem(
    cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
        iconRes = R.drawable.ic_calendar_v2,
        colorThemeColor = ThemeColor.iconSecondary1,
    ),
    labelContent = LabelContent.LabelDescription(
        label = UiText.ResourceText(R.string.vault_details_recurring_saving_title),
        description = description
    ),
    componentModel = ComponentModel.KSwitch(
        SwitchModel(
            state = isChecked,
            isLoading = false,
            onUserInput = onCheckChanged,
            style = SwitchStyle.POSITIVE
        )
    ),
    style = ListItem.ListItemStyle.LARGE,
    onClick = null
)
