/*
 * Describes one segment: a text label and an optional drawable icon.
 */
package segmentedcontrol

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class KSegmentedControlItemUiModel(
  val label: UiText,
  @DrawableRes val icon: Int?,
)
