/*
 * Holds a picker day's id, display text and selected flag, and wraps plain-string labels in
 * UiText.
 */
package solravik.ui

import app.ui.text.UiText

public data class SolraVikDayUIModel(
  val id: String,
  val label: UiText,
  val isSelected: Boolean
) {
  public constructor(
    id: String,
    label: String,
    isSelected: Boolean
  ) : this(
    id = id,
    label = UiText.DynamicString(label, true),
    isSelected = isSelected
  )
}
