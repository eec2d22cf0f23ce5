/*
 * Title plus callbacks for OtherReasonScreen: one receives the entered text, one handles back.
 */
package app.card

import app.ui.text.UiText

data class VelleVanVirtualOtherReasonUiModel(
    val title: UiText,
    val onValidate: (String) -> Unit,
    val onBackClicked: () -> Unit
)
