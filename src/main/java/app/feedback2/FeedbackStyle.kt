/*
 * Defines the fixed sets of icon and colour tokens a feedback banner can use, one object per
 * outcome.
 */
package app.feedback2

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Sealed, so Success and Error are its only subtypes and a when over it can be exhaustive; both
 * use the on-colour icon and text tokens and differ only in icon and surface.
 */
sealed class FeedbackStyle(
    val iconRes: Int,
    val iconColor: ThemeColor?,
    val backgroundColor: ThemeColor,
    val textColor: ThemeColor,
) {
    data object Success : FeedbackStyle(
        iconRes = R.drawable.ic_check_filled,
        iconColor = ThemeColor.iconOnColor,
        backgroundColor = ThemeColor.surfaceFeedbackSuccess,
        textColor = ThemeColor.textOnColor
    )

    data object Error : FeedbackStyle(
        iconRes = R.drawable.ic_default_cross_circle,
        iconColor = ThemeColor.iconOnColor,
        backgroundColor = ThemeColor.surfaceFeedbackDanger,
        textColor = ThemeColor.textOnColor
    )
}
