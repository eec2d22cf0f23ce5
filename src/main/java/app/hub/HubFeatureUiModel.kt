/*
 * Display model for one hub feature tile: its title, background color, image, availability and
 * lock status, and a click action.
 */
package app.hub

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import app.ui.text.UiText

data class HubFeatureUiModel(
	val title: UiText,
	val backgroundColor: Color,
	@DrawableRes val imageRes: Int,
	val availability: Availability = Availability.Disabled,
	val status: Status = Status.Unlocked,
	val onClickAction: () -> Unit = DefaultOnClick
) {

	sealed class Availability {

		object Enabled : Availability()
		object Disabled : Availability()
		object Hidden : Availability()
	}

	sealed class Status {

		object Locked : Status()
		object Unlocked : Status()
	}
}
