/*
 * Defines a fixed set of colors and assembles them into two theme objects: a flat
 * KaleidoscopeColorsOld in LightColorScheme, and a nested KaleidoscopeColors in Palette built from
 * text, icon, border, background, surface and custom groups. The named colors and palette lists at
 * the top are shared building blocks that both schemes read, though many literal colors are also
 * repeated inline. Object properties are initialized in declaration order, so both schemes must
 * stay below every value they read.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * As an object, this is initialized once, on first access to any member, and every caller sees the
 * same Color values and list instances.
 */
internal object AppColors {
    /**
     * Primary, Secondary and Tertiary are read by both schemes. Secondary fills several adjacent
     * parameters in LightColorScheme, so changing it changes all of those slots together.
     */
    val Primary = Color(0xFF1B1D20)
    val Secondary = Color(0xFF75818C)
    val Tertiary = Color(0xFF9850FF)

    /**
     * Each palette is a list of two or three Color entries. The same list instances are passed into
     * LightColorScheme and Palette, so those schemes share these lists rather than hold separate
     * ones.
     */
    internal val PrimaryPalette = listOf(
        Color(0xFF5E00F0),
        Color(0xFFBD3FDD),
    )

    internal val SecondaryPalette = listOf(
        Color(0xFFB7B6FA),
        Color(0xFFE7C0F1),
        Color(0xFFFCF1E9),
    )

    internal val TertiaryPalette = listOf(
        Color(0xFF7800F0),
        Color(0xFFA943F9),
    )

    internal val ErrorPalette = listOf(
        Color(0xFF2D1F54),
        Color(0xFF47008D),
    )

    /**
     * This holds the same three colors as SecondaryPalette but is a separate list. Only the
     * surface group of Palette reads it, so editing one list leaves the other unchanged.
     */
    internal val NeutralPalette = listOf(
        Color(0xFFB7B6FA),
        Color(0xFFE7C0F1),
        Color(0xFFFCF1E9),
    )

    /**
     * Both entries are equal, so this list carries a single color twice. Only the custom group of
     * Palette reads it.
     */
    internal val AccentPalette = listOf(
        Color(0xFF7800F0),
        Color(0xFF7800F0),
    )

    val Background = Color(0xFF1F193F)

    internal val Surface = Color(0xFF5E00F0)

    /**
     * LightColorScheme reads this, and each accent group in Palette takes it as its fourth
     * argument. The literal 0xFFFF3D60 used elsewhere is a different value.
     */
    val Error = Color(0xFFFF5F7C)

    internal val OnSurface = Color(0xFFBD3FDD)

    /**
     * The state colors from Outline to Overlay feed the three accent groups of Palette, which each
     * take the same twenty arguments in the same order. Several of them, such as Disabled and
     * Highlight, also appear directly in the text, icon, border and surface groups.
     */
    internal val Outline = Color(0xFF35C4FF)
    internal val Shadow = Color(0xFFD7F3FF)
    internal val Divider = Color(0xFF15E4DA)
    internal val Ripple = Color(0xFF3CE977)
    internal val Hint = Color(0xFFD8FBE4)
    internal val Disabled = Color(0xFFF943B1)
    internal val Selected = Color(0xFFFED9EF)
    internal val Hover = Color(0xFFFF9455)
    internal val Focus = Color(0xFFFFEADD)
    internal val Scrim = Color(0xFFFFCA10)
    internal val Highlight = Color(0xFFEAB700)
    internal val Overlay = Color(0xFFFFF4CF)

    /**
     * Every argument is positional, so each Color's meaning comes only from its place in the
     * KaleidoscopeColorsOld parameter list. Inserting, dropping or swapping one moves every later
     * value into a different parameter, and the compiler accepts this silently wherever the types
     * still match.
     */
    val LightColorScheme = KaleidoscopeColorsOld(
        Color(0xFFFFFFFF), Color(0xFFFFFFFF), Secondary, Secondary,
        Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0),
        Color(0xFFBA9DDB), Color(0xFFBA9DDB), Color(0xFFBA9DDB),
        Color(0xFFEADCFF), Color(0xFFEADCFF), Color(0xFF00DA35), Color(0xFFFF3D60),
        Color(0xFF000000), Primary, Color(0xFFCCD2D8), Color(0xFFFFFFFF),
        Secondary, Secondary,
        Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0),
        Tertiary, Color(0xFFBA9DDB), Color(0xFF00DA35), Color(0xFFFF3D60),
        Primary, Color(0xFFCCD2D8), Color(0xFFFFFFFF), Color(0xFFFFFFFF),
        Color(0xFFF1F4F8), Color(0xFFF1F4F8),
        Color(0xFFE1E6EC), Color(0xFFE1E6EC), Color(0xFFE1E6EC), Color(0xFFE1E6EC),
        Color(0xFFCCD2D8), Color(0xFFCCD2D8), Color(0xFFCCD2D8), Color(0xFFCCD2D8),
        Secondary, Primary, Color(0xFFFFFFFF),
        Color(0xFF000000), Color(0xFF000000), Color(0xFF000000),
        Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0),
        Color(0xFFEADCFF), Color(0xFF540CA8), Color(0xFF540CA8),
        PrimaryPalette, ErrorPalette, TertiaryPalette, SecondaryPalette,
        Color(0xFF00DA35), Color(0xFFFF3D60), Color(0xFFFFDFE5),
        Background, Surface, Color(0xFFFFDFE5), Error,
        OnSurface, Shadow, Outline, Color(0xFFD0FAF8),
        Divider, Hint, Ripple, Selected, Disabled,
        Focus, Hover, Overlay, Highlight,
        Color(0xFFFFFDD9), Color(0xFFFFF741),
        Color(0xFFE6E9EE), Color(0xFFF7F8FA),
    )

    /**
     * Palette nests one positional constructor call per group. The text, icon and surface accent
     * groups receive identical argument lists, so a change meant for all of them must be made
     * three times. In the custom group, the last two lists reuse Primary's RGB with alpha bytes
     * 0x33, 0x80 and 0x66, that is 51, 128 and 102 of 255. Their first entry, 0xFF1B1D20, is
     * opaque and equals Primary written out literally.
     */
    val Palette = KaleidoscopeColors(
        KaleidoscopeColorsText(
            Primary, Color(0xFFFFFFFF), Color(0xFF000000), Color(0xFFFFFFFF),
            Secondary, Secondary, Color(0xFFCCD2D8),
            Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0),
            Color(0xFFFFFFFF), Color(0xFFEADCFF), Color(0xFFBA9DDB), Color(0xFFBA9DDB),
            Color(0xFFEADCFF), Color(0xFFBA9DDB),
            Tertiary, Color(0xFF00DA35), Color(0xFFFF3D60), Highlight, Color(0xFF00DA35),
            Primary, Disabled,
            KaleidoscopeColorsTextAccent(
                Surface, Background, OnSurface, Error, Color(0xFFFFDFE5),
                Outline, Shadow, Divider, Color(0xFFD0FAF8), Color(0xFF00DA35),
                Ripple, Hint, Disabled, Selected, Hover,
                Focus, Color(0xFFFFF741), Color(0xFFFFFDD9), Highlight, Overlay,
            ),
        ),
        KaleidoscopeColorsIcon(
            Primary, Color(0xFFFFFFFF), Color(0xFF000000), Color(0xFFFFFFFF),
            Secondary, Secondary, Color(0xFFCCD2D8), Color(0xFFCCD2D8),
            Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0),
            Color(0xFFFFFFFF), Color(0xFFEADCFF), Color(0xFFBA9DDB), Tertiary, Color(0xFF7800F0),
            Color(0xFF00DA35), Color(0xFFFF3D60), Highlight, Disabled,
            KaleidoscopeColorsIconAccent(
                Surface, Background, OnSurface, Error, Color(0xFFFFDFE5),
                Outline, Shadow, Divider, Color(0xFFD0FAF8), Color(0xFF00DA35),
                Ripple, Hint, Disabled, Selected, Hover,
                Focus, Color(0xFFFFF741), Color(0xFFFFFDD9), Highlight, Overlay,
            ),
        ),
        KaleidoscopeColorsBorder(
            Color(0xFF7800F0), Color(0xFFE1E6EC), Color(0xFFFFFFFF), Secondary,
            Color(0xFFE1E6EC), Color(0xFF000000), Color(0xFF7800F0), Color(0xFF540CA8),
            Color(0xFF00DA35), Color(0xFFFF3D60), Highlight, Disabled,
        ),
        KaleidoscopeColorsBackground(
            Color(0xFFF1F4F8), Color(0xFFFFFFFF), Color(0xFF7800F0),
            ErrorPalette, SecondaryPalette,
        ),
        KaleidoscopeColorsSurface(
            Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFFFFFFF),
            Color(0xFFF1F4F8), Color(0xFFF1F4F8),
            Color(0xFFE1E6EC), Color(0xFFE1E6EC),
            Color(0xFFCCD2D8), Color(0xFFCCD2D8), Color(0xFFCCD2D8),
            Secondary, Primary, Primary,
            Color(0xFF000000), Color(0xFF000000), Color(0xFF000000), Color(0xFFFFFFFF),
            Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0), Color(0xFF7800F0),
            Color(0xFFFFFFFF),
            Color(0xFF540CA8), Color(0xFF540CA8), Color(0xFF540CA8),
            Color(0xFFBA9DDB), Color(0xFF630ACB), Color(0xFFEADCFF),
            PrimaryPalette, TertiaryPalette, NeutralPalette,
            Color(0xFF00DA35), Hint, Color(0xFFFF3D60), Color(0xFFFFDFE5),
            Highlight, Overlay, Disabled,
            KaleidoscopeColorsSurfaceAccent(
                Surface, Background, OnSurface, Error, Color(0xFFFFDFE5),
                Outline, Shadow, Divider, Color(0xFFD0FAF8), Color(0xFF00DA35),
                Ripple, Hint, Disabled, Selected, Hover,
                Focus, Color(0xFFFFF741), Color(0xFFFFFDD9), Highlight, Overlay,
            ),
        ),
        KaleidoscopeColorsCustom(
            AccentPalette,
            listOf(
                Background,
                Background,
            ),
            listOf(
                Color(0xFF002D0F),
                Color(0xFF002D0F),
            ),
            listOf(
                Color(0xFF1B1D20),
                Color(0x331B1D20),
            ),
            listOf(
                Color(0x801B1D20),
                Color(0x661B1D20),
            ),
        ),
    )
}
