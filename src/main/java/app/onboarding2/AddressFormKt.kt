/*
 * Renders an address editing form: a nav bar, an optional illustration and error subtitle, then
 * address fields and a confirm button inside a vertically scrolling column. It holds no field
 * values itself. It reads them and their validation states from the AddressModificationUiModel and
 * reports every edit through onValueChange, so the caller must update the model for typed text to
 * appear. Tapping the street, additional info, zip code or city field scrolls toward the vertical
 * position that field last reported during layout.
 */
package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.payment2.MessageResult
import app.payment2.TextField
import app.theme2.getColors
import app.theme2.getTypography
import ui.button.ColoredButton
import ui.button.KButtonThemeColors
import app.ui.illustrations.DrawLabelIcon
import app.ui.illustrations.Illustrations
import app.ui.sections.DrawUiModel
import app.ui.sections.ActionsUiModel.ActionButton
import app.ui.sections.CollapsibleTitle
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.ui.text3.pxToDp
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.launch

/**
 * Each edit calls onValueChange with one argument set to the edited text and the other four null.
 * For example, typing "Paris" in the city field calls onValueChange(null, null, null, null,
 * "Paris"). The button's enabled state comes only from isCtaEnabled, not from the field states.
 */
@Composable
fun AddressForm(
	modifier: Modifier = Modifier,
	@StringRes titleRes: Int = R.string.address_modification_title,
	isBottomAction: Boolean = false,
	isCompact: Boolean = false,
	showErrors: Boolean = true,
	isCtaEnabled: Boolean = false,
	address: AddressModificationUiModel,
	onBackClicked: () -> Unit,
	onValidatedClicked: () -> Unit,
	onValueChange: (
		careOf: String?,
		formattedStreet: String?,
		additionInfo: String?,
		zipCode: String?,
		city: String?,
	) -> Unit,
) {
	// imePadding pads the whole form by the keyboard height, so the scrolling column shrinks above
	// the soft keyboard rather than being covered by it.
	Column(
		modifier = modifier
			.background(getColors().background.primary)
			.imePadding(),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// Click handlers are not composable, so the animated scrolls are launched in this scope.
		val scope = rememberCoroutineScope()
		val scrollState = rememberScrollState()

		// With isBottomAction the start button uses the BOTTOM side instead of BACK. Both variants
		// call onBackClicked.
		DrawUiModel(
			KNavBarUiModel(
				startItem = ActionButton(
					side = if (isBottomAction) ActionButton.ButtonSide.BOTTOM else ActionButton.ButtonSide.BACK,
					onClick = { onBackClicked() },
				),
				middleItem = CollapsibleTitle.Title(UiText.ResourceText(titleRes)),
				tint = ThemeColor.iconPrimary,
			),
		)
		// The illustration sits outside the scrolling column, so when it is shown it stays fixed
		// above the fields; compact mode omits it.
		if (!isCompact) {
			DrawLabelIcon(
				0.6f,
				modifier = Modifier
					.padding(top = 8.dp)
					.width(120.dp),
				icon = Illustrations.PillowIcons.PillowIllus,
			)
		}

		Column(
			modifier = Modifier
				.fillMaxSize()
				.verticalScroll(scrollState),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// The subtitle appears when any of the street, zip code or city states is an Error.
			// Additional info has no state and cannot trigger it, and compact mode never shows it.
			if (!isCompact && (address.cityState is MessageResult.Error || address.zipCodeState is MessageResult.Error || address.formattedStreetState is MessageResult.Error)) {
				Text(
					text = stringResource(R.string.address_issue_modify_subtitle),
					modifier = Modifier
						.padding(horizontal = 40.dp)
						.padding(top = 24.dp),
					style = getTypography().body,
					color = getColors().text.secondary,
					textAlign = TextAlign.Center,
				)
			}

			// The care-of field exists only in compact mode and has no message or scroll-on-click.
			// Its error flag follows showErrors directly.
			if (isCompact) {
				TextField(
					value = address.careOf,
					onValueChange = { onValueChange(it, null, null, null, null) },
					label = stringResource(R.string.address_care_of_label),
					isError = showErrors,
					modifier = Modifier
						.padding(horizontal = 16.dp)
						.padding(top = 16.dp),
				)
			}

			// Each field records its vertical position so that it can be scrolled into view when clicked
			var formattedStreetWidth = 0f
			// In compact mode the street field never gets the error flag, even with showErrors
			// true, but it still receives formattedStreetState as its message.
			TextField(
				value = address.formattedStreet,
				onValueChange = { onValueChange(null, it, null, null, null) },
				label = stringResource(R.string.address_street_label),
				isError = !isCompact && showErrors,
				message = address.formattedStreetState,
				onClick = { scope.launch { scrollState.animateScrollTo(formattedStreetWidth.toInt()) } },
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.padding(top = 16.dp)
					.onGloballyPositioned { coordinates ->
						formattedStreetWidth = coordinates.positionInRoot().y
					},
			)

			// These position holders are plain locals, not remembered state. Each recomposition
			// resets them to 0f, and the next layout pass writes the field's y in root pixels,
			// which the click handler reads. A click before any layout scrolls to 0.
			var additionInfoWidth = 0f
			// Additional info is capped at 35 characters and has no validation message.
			TextField(
				value = address.additionalInfo,
				onValueChange = { onValueChange(null, null, it, null, null) },
				label = stringResource(R.string.address_additional_label),
				supportingText = stringResource(R.string.common_optional),
				maxLength = 35,
				onClick = { scope.launch { scrollState.animateScrollTo(additionInfoWidth.toInt()) } },
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.padding(top = 16.dp)
					.onGloballyPositioned { coordinates ->
						additionInfoWidth = coordinates.positionInRoot().y
					},
			)

			var zipCodeWidth = 0f
			// The Number keyboard type only changes the soft keyboard. The value still arrives as
			// a String, and its validity comes from zipCodeState.
			TextField(
				value = address.zipCode,
				onValueChange = { onValueChange(null, null, null, it, null) },
				label = stringResource(R.string.address_zipcode_label),
				message = address.zipCodeState,
				keyboardType = KeyboardType.Number,
				onClick = { scope.launch { scrollState.animateScrollTo(zipCodeWidth.toInt()) } },
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.padding(top = 16.dp)
					.onGloballyPositioned { coordinates ->
						zipCodeWidth = coordinates.positionInRoot().y
					},
			)

			var cityWidth = 0f
			TextField(
				value = address.city,
				onValueChange = { onValueChange(null, null, null, null, it) },
				label = stringResource(R.string.address_city_label),
				message = address.cityState,
				onClick = { scope.launch { scrollState.animateScrollTo(cityWidth.toInt()) } },
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.padding(top = 16.dp)
					.onGloballyPositioned { coordinates ->
						cityWidth = coordinates.positionInRoot().y
					},
			)

			// The weighted spacer takes leftover height so the button sits below the fields.
			Spacer(Modifier.weight(1f))

			ColoredButton(
				title = resourceTextNoArgs(R.string.address_modify_cta),
				modifier = Modifier
					.padding(32.dp)
					.fillMaxWidth(),
				themeColors = KButtonThemeColors.primaryPreset(),
				enabled = isCtaEnabled,
				onClick = onValidatedClicked,
			)

			if (isBottomAction) {
				// The navigation bar's bottom inset is read in pixels for the current density and
				// converted to dp, which keeps the end of the form clear of the system bar when
				// isBottomAction is set.
				Spacer(Modifier.height(WindowInsets.navigationBars.getBottom(LocalDensity.current).pxToDp()))
			}
		}
	}
}
