package eu.ralnovik.android.designsystem.compose.theme.colors

import androidx.annotation.FloatRange
import androidx.annotation.Keep

@Keep
sealed class ThemeColor(
    val hexa: List<Long> = listOf(0x00000000),
    @FloatRange(from = 0.0, to = 1.0) open val alpha: Float = 1f,
) {
    @Keep
    data object accentBlue1 : ThemeColor()

    @Keep
    data object accentBlue2 : ThemeColor()

    @Keep
    data object accentCoral1 : ThemeColor()

    @Keep
    data object accentCoral2 : ThemeColor()

    @Keep
    data object accentCyan1 : ThemeColor()

    @Keep
    data object accentCyan2 : ThemeColor()

    @Keep
    data object accentLightBlue1 : ThemeColor()

    @Keep
    data object accentLightBlue2 : ThemeColor()

    @Keep
    data object accentLightYellow1 : ThemeColor()

    @Keep
    data object accentLightYellow2 : ThemeColor()

    @Keep
    data object accentLime1 : ThemeColor()

    @Keep
    data object accentLime2 : ThemeColor()

    @Keep
    data object accentMagenta : ThemeColor()

    @Keep
    data object accentOrange1 : ThemeColor()

    @Keep
    data object accentOrange2 : ThemeColor()

    @Keep
    data object accentPink1 : ThemeColor()

    @Keep
    data object accentPink2 : ThemeColor()

    @Keep
    data object accentYellow1 : ThemeColor()

    @Keep
    data object accentYellow2 : ThemeColor()

    @Keep
    @Deprecated("Use surfaceBlack instead")
    data object backgroundBlack1 : ThemeColor()

    @Keep
    @Deprecated("Use surfaceInvertedBoldAlternate instead")
    data object backgroundBlack2 : ThemeColor()

    @Keep
    @Deprecated("Use surfaceInvertedBold instead")
    data object backgroundBlack3 : ThemeColor()

    @Keep
    data object backgroundBrand : ThemeColor()

    @Keep
    data object backgroundBrandBoldest : ThemeColor()

    @Keep
    data object backgroundBrandSubtlest : ThemeColor()

    @Keep
    data object surfaceFeedbackDanger : ThemeColor()

    /**
     * findByName returns this object when no subtype name matches.
     */
    @Keep
    data object transparent : ThemeColor()

    companion object {
        // The last subtype whose simple name matches wins; a match without an object
        // instance yields surfaceFeedbackDanger, no match yields transparent.
        fun findByName(name: String): ThemeColor {
            // sealedSubclasses uses Kotlin reflection, so this lookup needs kotlin-reflect at
            // runtime and the subtype names must survive shrinking, which the @Keep on each object
            // provides.
            return ThemeColor::class.sealedSubclasses.let { subclasses ->
                var found: ThemeColor = subclasses.findLast {
                    // The comparison ignores case, so "ACCENTBLUE1" and "accentblue1" both resolve
                    // to accentBlue1; a null simpleName compares as an empty string.
                    name.equals(it.simpleName ?: "", ignoreCase = true)
                }?.let { it.objectInstance ?: surfaceFeedbackDanger } ?: transparent
                found
            }
        }
    }
}
