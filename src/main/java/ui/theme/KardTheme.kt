/*
 * Maps the theme's palette, type scale and shapes onto the few names the card reason screen reads.
 * Each property has a composable getter, so it can only be read during composition, and each read
 * builds a new holder from the theme values current at that moment rather than keeping one. The
 * holder classes below only carry these values.
 */
package ui.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography

/**
 * The theme values the card reason screen reads, taken from the Kaleidoscope palette, type scale
 * and shapes that AppTheme provides.
 */
object KardTheme {
    val color: KardColors
        /**
         * onSurfacePrimaryEmphasis2 is filled from the secondary surface colour, and background
         * from the primary background colour.
         */
        @Composable get() = getColors().let {
            KardColors(
                background = it.background.primary,
                textPrimary = it.text.primary,
                textSecondary = it.text.secondary,
                onSurfacePrimaryEmphasis2 = it.surface.secondary
            )
        }

    val typography: KardTypography
        @Composable get() = getTypography().let {
            // titleLarge takes the theme's bold title2 style and paragraphLarge its medium body1
            // style.
            KardTypography(titleLarge = it.title2Bold, paragraphLarge = it.body1Medium)
        }

    val shape: KardShapes
        @Composable get() = KardShapes(cornerLevel2 = getShapes().medium)

    val gradientColor: KardGradientColors
        @Composable get() = getColors().let {
            // The strip gradient runs from the primary surface colour to its alternate.
            KardGradientColors(wrapStrip = KardGradient(start = it.surface.primary, end = it.surface.primaryAlternate))
        }
}

class KardColors(
    val background: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val onSurfacePrimaryEmphasis2: Color
)

class KardTypography(val titleLarge: TextStyle, val paragraphLarge: TextStyle)

class KardShapes(val cornerLevel2: CornerBasedShape)

class KardGradient(val start: Color, val end: Color)

class KardGradientColors(val wrapStrip: KardGradient)
