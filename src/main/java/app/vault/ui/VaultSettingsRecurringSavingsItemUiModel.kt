package app.vault.ui

import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText
import app.ui.toggle.SwitchColor
import app.ui.toggle.SwitchModel
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Settings row for recurring savings, with a fixed calendar icon and title. The description and
 * checked state come from the caller. The switch is built with enabled set to false, with checked
 * fixed to true next to the caller's isChecked. The last ListItem argument is passed as null.
 */
data class VaultSettingsRecurringSavingsItemUiModel(
    val isChecked: Boolean,
    val description: UiText.ResourceText,
    val onCheckChanged: (Boolean) -> Unit
) : ListItem(
    headerIcon = CellLayoutSpec.SettingsIconResource(
        iconResource = R.drawable.ic_calendar_v2,
        iconTint = ThemeColor.iconSecondary1,
        iconModifier = null
    ),
    labelModel = LabelContent.LabelDescription(
        label = UiText.ResourceText(id = R.string.vault_details_recurring_saving_title),
        description = description
    ),
    trailingContent = ComponentModel.KSwitch2(
        config = SwitchModel(
            isChecked = isChecked,
            enabled = false,
            onCheckChange = onCheckChanged,
            checked = true,
            color = SwitchColor.POSITIVE
        )
    ),
    listItemStyle = ListItem.ListItemStyle.LARGE,
    null
)
