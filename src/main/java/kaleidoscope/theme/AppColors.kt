package kaleidoscope.theme

import o1.r1_2
import o1.t1_2

/**
 * Properties initialize top to bottom when the object is first accessed. LightColorScheme and
 * Palette read the single colors and palettes declared above them, so those declarations must stay
 * above. If one were moved below, it would still be null when read during initialization.
 */
internal object AppColors {
    val Primary = t1_2.c(0xFF1B1D20)
    val Secondary = t1_2.c(0xFF75818C)
    val Tertiary = t1_2.c(0xFF9850FF)

    /**
     * Each palette is a list of two or three r1_2 entries. The same list instances are passed into
     * LightColorScheme and Palette, so those schemes share these lists rather than hold separate
     * ones.
     */
    internal val PrimaryPalette = listOf(
        r1_2(t1_2.c(0xFF5E00F0)),
        r1_2(t1_2.c(0xFFBD3FDD)),
    )

    internal val SecondaryPalette = listOf(
        r1_2(t1_2.c(0xFFB7B6FA)),
        r1_2(t1_2.c(0xFFE7C0F1)),
        r1_2(t1_2.c(0xFFFCF1E9)),
    )

    internal val TertiaryPalette = listOf(
        r1_2(t1_2.c(0xFF7800F0)),
        r1_2(t1_2.c(0xFFA943F9)),
    )

    internal val ErrorPalette = listOf(
        r1_2(t1_2.c(0xFF2D1F54)),
        r1_2(t1_2.c(0xFF47008D)),
    )

    /**
     * This holds the same three colors, in the same order, as SecondaryPalette. Changing one of
     * the two lists does not change the other.
     */
    internal val NeutralPalette = listOf(
        r1_2(t1_2.c(0xFFB7B6FA)),
        r1_2(t1_2.c(0xFFE7C0F1)),
        r1_2(t1_2.c(0xFFFCF1E9)),
    )

    /**
     * Both entries are the same color.
     */
    internal val AccentPalette = listOf(
        r1_2(t1_2.c(0xFF7800F0)),
        r1_2(t1_2.c(0xFF7800F0)),
    )

    /**
     * Background is also passed twice to build one of the lists in KaleidoscopeColorsCustom, so
     * changing it changes that list as well.
     */
    val Background = t1_2.c(0xFF1F193F)

    internal val Surface = t1_2.c(0xFF5E00F0)

    val Error = t1_2.c(0xFFFF5F7C)

    internal val OnSurface = t1_2.c(0xFFBD3FDD)

    /**
     * The colors from Outline through Overlay are passed, in different orders, into the accent
     * groups and near the end of LightColorScheme. Renaming or reordering these declarations does
     * not change where they land in those calls.
     */
    internal val Outline = t1_2.c(0xFF35C4FF)
    internal val Shadow = t1_2.c(0xFFD7F3FF)
    internal val Divider = t1_2.c(0xFF15E4DA)
    internal val Ripple = t1_2.c(0xFF3CE977)
    internal val Hint = t1_2.c(0xFFD8FBE4)
    internal val Disabled = t1_2.c(0xFFF943B1)
    internal val Selected = t1_2.c(0xFFFED9EF)
    internal val Hover = t1_2.c(0xFFFF9455)
    internal val Focus = t1_2.c(0xFFFFEADD)
    internal val Scrim = t1_2.c(0xFFFFCA10)
    internal val Highlight = t1_2.c(0xFFEAB700)
    internal val Overlay = t1_2.c(0xFFFFF4CF)

    /**
     * All arguments here are positional, so each value is matched to a slot only by its place in
     * the list. Many neighbouring values are equal. Inserting, dropping or swapping one shifts
     * every later value into a different slot, and it still compiles as long as the types line up.
     * Named arguments would keep an edit from shifting the slots.
     */
    val LightColorScheme = KaleidoscopeColorsOld(
        t1_2.c(0xFFFFFFFF), t1_2.c(0xFFFFFFFF), Secondary, Secondary,
        t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0),
        t1_2.c(0xFFBA9DDB), t1_2.c(0xFFBA9DDB), t1_2.c(0xFFBA9DDB),
        t1_2.c(0xFFEADCFF), t1_2.c(0xFFEADCFF), t1_2.c(0xFF00DA35), t1_2.c(0xFFFF3D60),
        t1_2.c(0xFF000000), Primary, t1_2.c(0xFFCCD2D8), t1_2.c(0xFFFFFFFF),
        Secondary, Secondary,
        t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0),
        Tertiary, t1_2.c(0xFFBA9DDB), t1_2.c(0xFF00DA35), t1_2.c(0xFFFF3D60),
        Primary, t1_2.c(0xFFCCD2D8), t1_2.c(0xFFFFFFFF), t1_2.c(0xFFFFFFFF),
        t1_2.c(0xFFF1F4F8), t1_2.c(0xFFF1F4F8),
        t1_2.c(0xFFE1E6EC), t1_2.c(0xFFE1E6EC), t1_2.c(0xFFE1E6EC), t1_2.c(0xFFE1E6EC),
        t1_2.c(0xFFCCD2D8), t1_2.c(0xFFCCD2D8), t1_2.c(0xFFCCD2D8), t1_2.c(0xFFCCD2D8),
        Secondary, Primary, t1_2.c(0xFFFFFFFF),
        t1_2.c(0xFF000000), t1_2.c(0xFF000000), t1_2.c(0xFF000000),
        t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0),
        t1_2.c(0xFFEADCFF), t1_2.c(0xFF540CA8), t1_2.c(0xFF540CA8),
        PrimaryPalette, ErrorPalette, TertiaryPalette, SecondaryPalette,
        t1_2.c(0xFF00DA35), t1_2.c(0xFFFF3D60), t1_2.c(0xFFFFDFE5),
        Background, Surface, t1_2.c(0xFFFFDFE5), Error,
        OnSurface, Shadow, Outline, t1_2.c(0xFFD0FAF8),
        Divider, Hint, Ripple, Selected, Disabled,
        Focus, Hover, Overlay, Highlight,
        t1_2.c(0xFFFFFDD9), t1_2.c(0xFFFFF741),
    )

    /**
     * This uses the same positional style, nested one level per group. The text, icon and surface
     * groups each end with an accent group. The three accent groups get the same twenty values in
     * the same order, so a change meant for all three has to be made in each one.
     */
    val Palette = KaleidoscopeColors(
        KaleidoscopeColorsText(
            Primary, t1_2.c(0xFFFFFFFF), t1_2.c(0xFF000000), t1_2.c(0xFFFFFFFF),
            Secondary, Secondary, t1_2.c(0xFFCCD2D8),
            t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0),
            t1_2.c(0xFFFFFFFF), t1_2.c(0xFFEADCFF), t1_2.c(0xFFBA9DDB), t1_2.c(0xFFBA9DDB),
            t1_2.c(0xFFEADCFF), t1_2.c(0xFFBA9DDB),
            Tertiary, t1_2.c(0xFF00DA35), t1_2.c(0xFFFF3D60), Highlight, t1_2.c(0xFF00DA35),
            Primary, Disabled,
            KaleidoscopeColorsTextAccent(
                Surface, Background, OnSurface, Error, t1_2.c(0xFFFFDFE5),
                Outline, Shadow, Divider, t1_2.c(0xFFD0FAF8), t1_2.c(0xFF00DA35),
                Ripple, Hint, Disabled, Selected, Hover,
                Focus, t1_2.c(0xFFFFF741), t1_2.c(0xFFFFFDD9), Highlight, Overlay,
            ),
        ),
        KaleidoscopeColorsIcon(
            Primary, t1_2.c(0xFFFFFFFF), t1_2.c(0xFF000000), t1_2.c(0xFFFFFFFF),
            Secondary, Secondary, t1_2.c(0xFFCCD2D8), t1_2.c(0xFFCCD2D8),
            t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0),
            t1_2.c(0xFFFFFFFF), t1_2.c(0xFFEADCFF), t1_2.c(0xFFBA9DDB), Tertiary, t1_2.c(0xFF7800F0),
            t1_2.c(0xFF00DA35), t1_2.c(0xFFFF3D60), Highlight, Disabled,
            KaleidoscopeColorsIconAccent(
                Surface, Background, OnSurface, Error, t1_2.c(0xFFFFDFE5),
                Outline, Shadow, Divider, t1_2.c(0xFFD0FAF8), t1_2.c(0xFF00DA35),
                Ripple, Hint, Disabled, Selected, Hover,
                Focus, t1_2.c(0xFFFFF741), t1_2.c(0xFFFFFDD9), Highlight, Overlay,
            ),
        ),
        KaleidoscopeColorsBorder(
            t1_2.c(0xFF7800F0), t1_2.c(0xFFE1E6EC), t1_2.c(0xFFFFFFFF), Secondary,
            t1_2.c(0xFFE1E6EC), t1_2.c(0xFF000000), t1_2.c(0xFF7800F0), t1_2.c(0xFF540CA8),
            t1_2.c(0xFF00DA35), t1_2.c(0xFFFF3D60), Highlight, Disabled,
        ),
        KaleidoscopeColorsBackground(
            t1_2.c(0xFFF1F4F8), t1_2.c(0xFFFFFFFF), t1_2.c(0xFF7800F0),
            ErrorPalette, SecondaryPalette,
        ),
        KaleidoscopeColorsSurface(
            t1_2.c(0xFFFFFFFF), t1_2.c(0xFFFFFFFF), t1_2.c(0xFFFFFFFF),
            t1_2.c(0xFFF1F4F8), t1_2.c(0xFFF1F4F8),
            t1_2.c(0xFFE1E6EC), t1_2.c(0xFFE1E6EC),
            t1_2.c(0xFFCCD2D8), t1_2.c(0xFFCCD2D8), t1_2.c(0xFFCCD2D8),
            Secondary, Primary, Primary,
            t1_2.c(0xFF000000), t1_2.c(0xFF000000), t1_2.c(0xFF000000), t1_2.c(0xFFFFFFFF),
            t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0), t1_2.c(0xFF7800F0),
            t1_2.c(0xFFFFFFFF),
            t1_2.c(0xFF540CA8), t1_2.c(0xFF540CA8), t1_2.c(0xFF540CA8),
            t1_2.c(0xFFBA9DDB), t1_2.c(0xFF630ACB), t1_2.c(0xFFEADCFF),
            PrimaryPalette, TertiaryPalette, NeutralPalette,
            t1_2.c(0xFF00DA35), Hint, t1_2.c(0xFFFF3D60), t1_2.c(0xFFFFDFE5),
            Highlight, Overlay, Disabled,
            KaleidoscopeColorsSurfaceAccent(
                Surface, Background, OnSurface, Error, t1_2.c(0xFFFFDFE5),
                Outline, Shadow, Divider, t1_2.c(0xFFD0FAF8), t1_2.c(0xFF00DA35),
                Ripple, Hint, Disabled, Selected, Hover,
                Focus, t1_2.c(0xFFFFF741), t1_2.c(0xFFFFFDD9), Highlight, Overlay,
            ),
        ),
        KaleidoscopeColorsCustom(
            AccentPalette,
            listOf(
                r1_2(Background),
                r1_2(Background),
            ),
            listOf(
                r1_2(t1_2.c(0xFF002D0F)),
                r1_2(t1_2.c(0xFF002D0F)),
            ),
            listOf(
                r1_2(t1_2.c(0xFF1B1D20)),
                r1_2(t1_2.b(0x331B1D20)),
            ),
            listOf(
                r1_2(t1_2.c(0x801B1D20)),
                r1_2(t1_2.b(0x661B1D20)),
            ),
        ),
    )
}
