/*
 * Draws a savings vault detail screen in Jetpack Compose from one VaultDetailsHeaderUiModel.
 * vaultContent stacks a fixed-height coloured backdrop behind a column that holds the nav bar, the
 * vault name and amount, two round icon buttons and the progress card. progressSection builds that
 * card from progressDetails, a divider and actionButtons, so all of them read the same model. Each
 * tappable element calls a callback on the model directly, and the code keeps no state of its own.
 */
package app.vault.ui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.clickable.rippleClickable
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ListItemAction
import app.ui.sections.IconSpec
import app.ui.sections.DrawUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButtonSize
import ui.button.KButtonThemeColors
import ui.button.KButtonUiModel
import ui.button.UiModelButton
import ui.progress.progressIndicatorLabeledBar

/**
 * Puts two transparent buttons in a row with a thin vertical line between them. Because both
 * buttons use weight(1f), each gets half of the width left after the 1dp line. Add calls
 * onAddAction and spend calls onWithdrawAction.
 */
@Composable
fun VaultDetailsHeaderUiModel.actionButtons() {
	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceEvenly,
		verticalAlignment = Alignment.CenterVertically
	) {
		UiModelButton(
			uiModel = KButtonUiModel(
				label = UiText.ResourceText(resId = R.string.savings_add),
				startIconColor = ThemeColor.iconFeedbackSuccess,
				startIcon = R.drawable.ic_arrow_right,
				onClick = onAddAction
			),
			themeColors = KButtonThemeColors.transparentPreset().withContentColorEnabled(
				ThemeColor.textPrimary),
			size = KButtonSize.smallSize(),
			modifier = Modifier.weight(1f, fill = true)
		)
		// Acts as the vertical divider: 1dp wide, 48dp tall, in the primary text colour at 10%
		// alpha.
		Spacer(
			Modifier
				.background(getColors().text.primary.copy(alpha = 0.1f))
				.height(48.dp)
				.width(1.dp)
		)
		UiModelButton(
			uiModel = KButtonUiModel(
				label = UiText.ResourceText(resId = R.string.savings_spend),
				startIconColor = ThemeColor.iconFeedbackDanger,
				startIcon = R.drawable.ic_plane,
				onClick = onWithdrawAction
			),
			themeColors = KButtonThemeColors.transparentPreset().withContentColorEnabled(
				ThemeColor.textPrimary),
			size = KButtonSize.smallSize(),
			modifier = Modifier.weight(1f, fill = true)
		)

	}
}

/**
 * Shows completionPercent as a large label with vaultAmount and " /vaultGoal" beside it, then a
 * progress bar below.
 */
@Composable
fun VaultDetailsHeaderUiModel.progressDetails() {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(16.dp)
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = "${completionPercent}%",
				color = getColors().text.brand,
				textAlign = TextAlign.Center,
				style = getTypography().title
			)
			Row {
				Text(
					text = vaultAmount,
					color = getColors().text.primary,
					textAlign = TextAlign.Center,
					style = getTypography().caption
				)
				Text(
					text = " /${vaultGoal}",
					color = getColors().text.secondary,
					textAlign = TextAlign.Center,
					style = getTypography().caption
				)
			}
		}
		// The bar takes a fraction, so the percentage is divided by 100: a completionPercent of 45
		// becomes 0.45f. Nothing here clamps values outside 0 to 100.
		progressIndicatorLabeledBar(
			percent = completionPercent.toFloat() / 100f,
			modifier = Modifier.padding(top = 8.dp),
			color = getColors().surface.brand
		)
	}
}

/**
 * Wraps the progress details and the action buttons in a raised, rounded card, with a divider
 * between them.
 */
@Composable
fun VaultDetailsHeaderUiModel.progressSection() {
	// Order matters here. Padding comes first, so the shadow and card sit inside a 16dp margin.
	// The shadow is applied before clip so that it is drawn outside the shape. The background
	// comes after clip so that the fill takes the rounded shape.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(16.dp)
			.shadow(
				elevation = 8.dp,
				ambientColor = Color(0x26000000),
				spotColor = Color(0x26000000)
			)
			.clip(getShapes().medium)
			.background(getColors().surface.primary)
	) {
		progressDetails()
		HorizontalDivider(
			modifier = Modifier.fillMaxWidth(),
			thickness = 1.dp,
			color = getColors().text.primary.copy(alpha = 0.1f)
		)
		actionButtons()
	}

}

@Composable
fun vaultContent(uiModel: VaultDetailsHeaderUiModel) {
	Box {
		// Box layers its children, so this 291dp block sits behind the Column below. vaultBg goes
		// through Android's Color.parseColor, which throws IllegalArgumentException on a string it
		// cannot parse, so the model must supply a valid colour string.
		Spacer(
			Modifier
				.fillMaxWidth()
				.height(291.dp)
				.background(Color(AndroidColor.parseColor(uiModel.vaultBg)))
		)
		// statusBarsPadding moves only the foreground below the status bar, while the backdrop
		// still reaches the top edge.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.statusBarsPadding()
		) {
			// The nav bar has a back button and a More menu with one close-vault entry that calls
			// onMoreAction. Its icons use the on-colour tint because they sit on the backdrop.
			DrawUiModel(KNavBarUiModel(
				startItem = ActionsUiModel.ActionButton(
					onClick = uiModel.onBackAction
				),
				endItem = ListItemAction.Icons(
					icons = listOf(
						IconSpec.More(
							actions = listOf(
								IconSpec.More.MoreAction(
									label = TextFactory.resourceTextNoArgs(R.string.savings_emptyState_closeVault_cta),
									onClickAction = uiModel.onMoreAction
								)
							)
						)
					)
				),
				tint = ThemeColor.iconPrimaryOnColor
			))
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 40.dp)
					.padding(top = 24.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// Tapping the vault name calls onEditTitleAction.
				Text(
					text = uiModel.vaultName,
					modifier = Modifier.rippleClickable(true, uiModel.onEditTitleAction),
					color = getColors().text.onColor,
					textAlign = TextAlign.Center,
					style = getTypography().headline
				)
				Text(
					text = uiModel.vaultAmount,
					modifier = Modifier.padding(top = 4.dp),
					color = getColors().text.onColor,
					textAlign = TextAlign.Center,
					style = getTypography().body
				)
			}
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 16.dp)
					.padding(top = 16.dp),
				horizontalArrangement = Arrangement.SpaceBetween
			) {
				// clip comes before background so the translucent fill is circular. padding comes
				// after rippleClickable, so the 10dp inset is still part of the tap area, which
				// calls onEmojiAction.
				Image(
					painter = painterResource(uiModel.vaultIcon),
					contentDescription = null,
					modifier = Modifier
						.height(48.dp)
						.clip(CircleShape)
						.background(getColors().surface.white.copy(alpha = 0.2f))
						.rippleClickable(true, uiModel.onEmojiAction)
						.padding(10.dp)
				)
				// Colour picker button, styled like the icon button next to it. Its drawable is
				// tinted with the on-colour icon colour, and a tap calls onColorAction.
				Image(
					painter = painterResource(R.drawable.ic_default_color_picker),
					contentDescription = null,
					modifier = Modifier
						.height(48.dp)
						.clip(CircleShape)
						.background(getColors().surface.white.copy(alpha = 0.2f))
						.rippleClickable(true, uiModel.onColorAction)
						.padding(10.dp),
					colorFilter = ColorFilter.tint(getColors().icon.onColor)
				)
			}
			// The progress card comes last in the column, below the icon row.
			uiModel.progressSection()
		}
	}
}
