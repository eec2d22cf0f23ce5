/*
 * Describes the referral row as a large ListItem with a purple users icon on a light purple
 * background, the title over the subtitle, and a tertiary button with a gift icon. The constructor
 * values are passed straight into the ListItem base, and the row's onClick is onClickReferral. The
 * button text must be a DynamicString.
 */
package app.hub

import ui.button.KButtonThemeColors
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText

data class HubListItemReferral(
    val title: UiText,
    val subtitle: UiText,
    val buttonText: UiText.DynamicString,
    val onClickReferral: () -> Unit
) : ListItem(
    cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
        iconRes = R.drawable.ic_users_2,
        colorThemeColor = ThemeColor.iconPurple3,
        backgroundColor = ThemeColor.backgroundPurpleLighter
    ),
    labelContent = LabelContent.LabelDescription(
        label = title,
        description = subtitle
    ),
    componentModel = ComponentModel.KButton(
        title = buttonText,
        colors = KButtonThemeColors.tertiaryPreset(),
        iconStart = R.drawable.ic_gift,
    ),
    style = ListItem.ListItemStyle.LARGE,
    onClick = onClickReferral
)
