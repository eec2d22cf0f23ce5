package ui.topbar

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/** The icon at the start of an inner screen's top bar and what a tap on it does. */
sealed class NavigationIcon {
    abstract val onClick: () -> Unit

    data class Back(override val onClick: () -> Unit) : NavigationIcon()
}

/** An inner screen's top bar: its navigation icon and the colour the icon is drawn in. */
data class InnerTopBarUiModel(
    val navigationIcon: NavigationIcon,
    val iconColor: ThemeColor
)
