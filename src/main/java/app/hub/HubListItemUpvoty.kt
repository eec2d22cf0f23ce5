/*
 * List row for the Upvoty entry, built from the supplied title, subtitle and click callback.
 */
package app.hub

import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.label.ListItem.ListItemStyle
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

data class HubListItemUpvoty(
	val title: UiText.DynamicString,
	val subtitle: UiText.DynamicString,
	val onClickUpvoty: HubEmptyLambda
) : ListItem(
	cellLayoutSpec = CellLayoutSpec.SettingsIconResource(
		iconRes = R.drawable.ic_thumb_up,
		colorThemeColor = ThemeColor.iconSecondary1,
		backgroundColor = ThemeColor.backgroundSecondary2
	),
	labelContent = LabelContent.LabelDescription(title, subtitle),
	componentModel = ComponentModel.IconText(R.drawable.ic_back_right),
	style = ListItemStyle.LARGE,
	onClick = onClickUpvoty
)
