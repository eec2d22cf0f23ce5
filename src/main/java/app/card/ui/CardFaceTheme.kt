package app.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolve
import kaleidoscope.theme.KaleidoscopeColors
import theme.shapes.KaleidoscopeShapes

// The card face's own theme values (CreditCard reads them from the app theme): a blocked card's
// scheme mark in the light text colour, a white lock badge with a black padlock, large corners.
internal val KaleidoscopeColors.schemeTint: Color @Composable get() = resolve(ThemeColor.textPrimaryOnColor1)
internal val KaleidoscopeColors.lockBackground: Color @Composable get() = resolve(ThemeColor.surfaceWhite)
internal val KaleidoscopeColors.lockIcon: Color @Composable get() = resolve(ThemeColor.surfaceBlack)
internal val KaleidoscopeShapes.card: Shape get() = large
