package ui

import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.toggle.SwitchModel
import ui.toggle.SwitchStyle

/**
 * Settings row of a vault's details for round-up savings: the round-up icon, title and subtitle,
 * and a switch showing [enabled] that reports the user's new state to [onChangeCallback].
 */
class VaultSettingsRoundUpItemUiModel(
    val onChangeCallback: (Boolean) -> Unit,
    val enabled: Boolean,
) : ListItem(
    cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
        iconRes = R.drawable.ic_round_up_small,
        colorThemeColor = ThemeColor.iconSecondary1,
    ),
    labelContent = LabelContent.LabelDescription(
        label = UiText.ResourceText(R.string.vault_enable_saving_title),
        description = UiText.ResourceText(R.string.vault_enable_saving_subtitle),
    ),
    componentModel = ComponentModel.KSwitch(
        SwitchModel(state = enabled, isLoading = false, onUserInput = onChangeCallback, style = SwitchStyle.POSITIVE)
    ),
    style = ListItem.ListItemStyle.LARGE,
    onClick = null,
)
