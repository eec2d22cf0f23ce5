/*
 * Describes one button's label, enabled and loading flags, optional click handler, and optional
 * start and end icons with colours.
 */
package ui.button

import app.ui.text.UiText

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

data class KButtonUiModel(
    val label: UiText,
    val enabled: Boolean = true,
    val isLoading: Boolean = false,
    val onClick: (() -> Unit)? = null,
    val startIcon: Int? = null,
    val endIcon: Int? = null,
    val startIconColor: ThemeColor? = null,
    val endIconColor: ThemeColor? = null
)
