/*
 * Holds one fixed set of Compose colors and four color lists under a single object, and gives that
 * object value semantics by hand. The constructor sets every property once. Then equals, hashCode
 * and toString each walk the same properties in the same declaration order, so two instances built
 * from equal values compare equal, hash alike and print alike. This is not a data class, so none
 * of these three methods picks up a new constructor property on its own. Each one must be edited
 * together with the parameter list.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * Every property is a read-only val set only through the primary constructor, so an instance never
 * swaps its own references after construction. The four List<Color> gradients are kept as the
 * lists passed in, so their contents are only as fixed as the caller's lists. The class is final
 * by Kotlin default, and the type check in equals relies on that. There is no copy() helper, so
 * changing one color means calling the constructor again with all the others.
 */
class KaleidoscopeColorsOld(
        val textPrimaryOnColor1: Color,
        val textPrimaryOnColor2: Color,
        val textSecondary1: Color,
        val textSecondary2: Color,
        val textPurple1: Color,
        val textPurple2: Color,
        val textPurple3: Color,
        val textPurpleLighter1: Color,
        val textPurpleLighter2: Color,
        val textPurpleLighter3: Color,
        val textPurpleUltraLight: Color,
        val textPurpleUltraLight2: Color,
        val textPositive: Color,
        val textNegative: Color,
        val textBlack: Color,
        val textPrimary: Color,
        val textTertiary: Color,
        val iconPrimaryOnColor: Color,
        val iconSecondary1: Color,
        val iconSecondary2: Color,
        val iconPurple1: Color,
        val iconPurple2: Color,
        val iconPurple3: Color,
        val iconPurpleSecondary: Color,
        val iconPurpleLighter: Color,
        val iconPositive: Color,
        val iconNegative: Color,
        val iconPrimary: Color,
        val iconTertiary: Color,
        val backgroundPrimary1: Color,
        val backgroundPrimary2: Color,
        val backgroundSecondary1: Color,
        val backgroundSecondary2: Color,
        val backgroundTertiary1: Color,
        val backgroundTertiary2: Color,
        val backgroundTertiary3: Color,
        val backgroundTertiary4: Color,
        val backgroundQuaternary1: Color,
        val backgroundQuaternary2: Color,
        val backgroundQuaternary3: Color,
        val backgroundQuaternary4: Color,
        val backgroundQuinary: Color,
        val backgroundDark: Color,
        val backgroundWhite: Color,
        val backgroundBlack1: Color,
        val backgroundBlack2: Color,
        val backgroundBlack3: Color,
        val backgroundPurple1: Color,
        val backgroundPurple2: Color,
        val backgroundPurple3: Color,
        val backgroundPurpleLighter: Color,
        val backgroundPurpleDarker1: Color,
        val backgroundPurpleDarker2: Color,
        val backgroundGradientKard: List<Color>,
        val backgroundGradientPrimary: List<Color>,
        val backgroundGradientSecondary: List<Color>,
        val backgroundGradientTertiary: List<Color>,
        val backgroundPositive: Color,
        val backgroundNegative: Color,
        val backgroundNegativeLighter: Color,
        val accentBlue1: Color,
        val accentBlue2: Color,
        val accentCoral1: Color,
        val accentCoral2: Color,
        val accentMagenta: Color,
        val accentLightBlue1: Color,
        val accentLightBlue2: Color,
        val accentCyan1: Color,
        val accentCyan2: Color,
        val accentLime1: Color,
        val accentLime2: Color,
        val accentPink1: Color,
        val accentPink2: Color,
        val accentOrange1: Color,
        val accentOrange2: Color,
        val accentYellow1: Color,
        val accentYellow2: Color,
        val accentLightYellow1: Color,
        val accentLightYellow2: Color,
        val shimmerBase: Color,
        val shimmerHighlight: Color,
) {

    // Compares two palettes property by property and returns false at the first pair that differs.
    // The check order therefore affects only how soon a mismatch is found, not the result. Single
    // colors compare with Color equality. The gradient lists compare with List equality: same
    // length and equal colors at each index, so a reversed gradient is unequal.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same instance needs none of the comparisons below.
        if (this === other) return true
        // Rejects null and any other type. Because the class cannot be subclassed, a value that
        // passes is exactly this class, and the smart cast lets the following lines read other's
        // properties directly.
        if (other !is KaleidoscopeColorsOld) return false

        // Text colors are checked first, in declaration order. The icon, background, gradient,
        // accent and shimmer groups follow in the same order as the constructor.
        if (textPrimaryOnColor1 != other.textPrimaryOnColor1) return false
        if (textPrimaryOnColor2 != other.textPrimaryOnColor2) return false
        if (textSecondary1 != other.textSecondary1) return false
        if (textSecondary2 != other.textSecondary2) return false
        if (textPurple1 != other.textPurple1) return false
        if (textPurple2 != other.textPurple2) return false
        if (textPurple3 != other.textPurple3) return false
        if (textPurpleLighter1 != other.textPurpleLighter1) return false
        if (textPurpleLighter2 != other.textPurpleLighter2) return false
        if (textPurpleLighter3 != other.textPurpleLighter3) return false
        if (textPurpleUltraLight != other.textPurpleUltraLight) return false
        if (textPurpleUltraLight2 != other.textPurpleUltraLight2) return false
        if (textPositive != other.textPositive) return false
        if (textNegative != other.textNegative) return false
        if (textBlack != other.textBlack) return false
        if (textPrimary != other.textPrimary) return false
        if (textTertiary != other.textTertiary) return false
        if (iconPrimaryOnColor != other.iconPrimaryOnColor) return false
        if (iconSecondary1 != other.iconSecondary1) return false
        if (iconSecondary2 != other.iconSecondary2) return false
        if (iconPurple1 != other.iconPurple1) return false
        if (iconPurple2 != other.iconPurple2) return false
        if (iconPurple3 != other.iconPurple3) return false
        if (iconPurpleSecondary != other.iconPurpleSecondary) return false
        if (iconPurpleLighter != other.iconPurpleLighter) return false
        if (iconPositive != other.iconPositive) return false
        if (iconNegative != other.iconNegative) return false
        if (iconPrimary != other.iconPrimary) return false
        if (iconTertiary != other.iconTertiary) return false
        if (backgroundPrimary1 != other.backgroundPrimary1) return false
        if (backgroundPrimary2 != other.backgroundPrimary2) return false
        if (backgroundSecondary1 != other.backgroundSecondary1) return false
        if (backgroundSecondary2 != other.backgroundSecondary2) return false
        if (backgroundTertiary1 != other.backgroundTertiary1) return false
        if (backgroundTertiary2 != other.backgroundTertiary2) return false
        if (backgroundTertiary3 != other.backgroundTertiary3) return false
        if (backgroundTertiary4 != other.backgroundTertiary4) return false
        if (backgroundQuaternary1 != other.backgroundQuaternary1) return false
        if (backgroundQuaternary2 != other.backgroundQuaternary2) return false
        if (backgroundQuaternary3 != other.backgroundQuaternary3) return false
        if (backgroundQuaternary4 != other.backgroundQuaternary4) return false
        if (backgroundQuinary != other.backgroundQuinary) return false
        if (backgroundDark != other.backgroundDark) return false
        if (backgroundWhite != other.backgroundWhite) return false
        if (backgroundBlack1 != other.backgroundBlack1) return false
        if (backgroundBlack2 != other.backgroundBlack2) return false
        if (backgroundBlack3 != other.backgroundBlack3) return false
        if (backgroundPurple1 != other.backgroundPurple1) return false
        if (backgroundPurple2 != other.backgroundPurple2) return false
        if (backgroundPurple3 != other.backgroundPurple3) return false
        if (backgroundPurpleLighter != other.backgroundPurpleLighter) return false
        if (backgroundPurpleDarker1 != other.backgroundPurpleDarker1) return false
        if (backgroundPurpleDarker2 != other.backgroundPurpleDarker2) return false
        // These four are lists, so each line is a full element-by-element comparison rather than
        // one value compare. For example, [a, b] and [a, b] held in different list objects are
        // equal, while [a, b] and [a, b, b] are not.
        if (backgroundGradientKard != other.backgroundGradientKard) return false
        if (backgroundGradientPrimary != other.backgroundGradientPrimary) return false
        if (backgroundGradientSecondary != other.backgroundGradientSecondary) return false
        if (backgroundGradientTertiary != other.backgroundGradientTertiary) return false
        if (backgroundPositive != other.backgroundPositive) return false
        if (backgroundNegative != other.backgroundNegative) return false
        if (backgroundNegativeLighter != other.backgroundNegativeLighter) return false
        // Accent colors come in numbered pairs except accentMagenta, which stands alone. Each pair
        // sits on adjacent lines here, in hashCode and in toString, so a missing partner is easy
        // to spot.
        if (accentBlue1 != other.accentBlue1) return false
        if (accentBlue2 != other.accentBlue2) return false
        if (accentCoral1 != other.accentCoral1) return false
        if (accentCoral2 != other.accentCoral2) return false
        if (accentMagenta != other.accentMagenta) return false
        if (accentLightBlue1 != other.accentLightBlue1) return false
        if (accentLightBlue2 != other.accentLightBlue2) return false
        if (accentCyan1 != other.accentCyan1) return false
        if (accentCyan2 != other.accentCyan2) return false
        if (accentLime1 != other.accentLime1) return false
        if (accentLime2 != other.accentLime2) return false
        if (accentPink1 != other.accentPink1) return false
        if (accentPink2 != other.accentPink2) return false
        if (accentOrange1 != other.accentOrange1) return false
        if (accentOrange2 != other.accentOrange2) return false
        if (accentYellow1 != other.accentYellow1) return false
        if (accentYellow2 != other.accentYellow2) return false
        if (accentLightYellow1 != other.accentLightYellow1) return false
        if (accentLightYellow2 != other.accentLightYellow2) return false
        // The shimmer pair is last in both the constructor and here. A property added after it
        // also needs a line here, or two palettes that differ only in that property would count as
        // equal.
        if (shimmerBase != other.shimmerBase) return false
        if (shimmerHighlight != other.shimmerHighlight) return false

        // Reached only when every property pair matched.
        return true
    }

    // Folds every property hash into one Int with the multiply-by-31-and-add scheme, using the
    // same properties as equals, so equal palettes always get equal hashes. Order matters: with
    // first hashes 1 and 2, the result after two steps is 31 * 1 + 2 = 33, while the reverse order
    // gives 31 * 2 + 1 = 63.
    override fun hashCode(): Int {
        // Seeds with the first property's hash instead of a constant. Each later property
        // multiplies the running value by 31 and then adds its own hash.
        var result = textPrimaryOnColor1.hashCode()
        // Int arithmetic wraps on overflow without an exception. After a few dozen steps the
        // result is effectively a mixed 32-bit value and may be negative, which is expected.
        result = 31 * result + textPrimaryOnColor2.hashCode()
        result = 31 * result + textSecondary1.hashCode()
        result = 31 * result + textSecondary2.hashCode()
        result = 31 * result + textPurple1.hashCode()
        result = 31 * result + textPurple2.hashCode()
        result = 31 * result + textPurple3.hashCode()
        result = 31 * result + textPurpleLighter1.hashCode()
        result = 31 * result + textPurpleLighter2.hashCode()
        result = 31 * result + textPurpleLighter3.hashCode()
        result = 31 * result + textPurpleUltraLight.hashCode()
        result = 31 * result + textPurpleUltraLight2.hashCode()
        result = 31 * result + textPositive.hashCode()
        result = 31 * result + textNegative.hashCode()
        result = 31 * result + textBlack.hashCode()
        result = 31 * result + textPrimary.hashCode()
        result = 31 * result + textTertiary.hashCode()
        result = 31 * result + iconPrimaryOnColor.hashCode()
        result = 31 * result + iconSecondary1.hashCode()
        result = 31 * result + iconSecondary2.hashCode()
        result = 31 * result + iconPurple1.hashCode()
        result = 31 * result + iconPurple2.hashCode()
        result = 31 * result + iconPurple3.hashCode()
        result = 31 * result + iconPurpleSecondary.hashCode()
        result = 31 * result + iconPurpleLighter.hashCode()
        result = 31 * result + iconPositive.hashCode()
        result = 31 * result + iconNegative.hashCode()
        result = 31 * result + iconPrimary.hashCode()
        result = 31 * result + iconTertiary.hashCode()
        // Each line builds on the running value from the line above. Reordering lines changes the
        // hashes produced, but not which palettes are equal.
        result = 31 * result + backgroundPrimary1.hashCode()
        result = 31 * result + backgroundPrimary2.hashCode()
        result = 31 * result + backgroundSecondary1.hashCode()
        result = 31 * result + backgroundSecondary2.hashCode()
        result = 31 * result + backgroundTertiary1.hashCode()
        result = 31 * result + backgroundTertiary2.hashCode()
        result = 31 * result + backgroundTertiary3.hashCode()
        result = 31 * result + backgroundTertiary4.hashCode()
        result = 31 * result + backgroundQuaternary1.hashCode()
        result = 31 * result + backgroundQuaternary2.hashCode()
        result = 31 * result + backgroundQuaternary3.hashCode()
        result = 31 * result + backgroundQuaternary4.hashCode()
        result = 31 * result + backgroundQuinary.hashCode()
        result = 31 * result + backgroundDark.hashCode()
        result = 31 * result + backgroundWhite.hashCode()
        result = 31 * result + backgroundBlack1.hashCode()
        result = 31 * result + backgroundBlack2.hashCode()
        result = 31 * result + backgroundBlack3.hashCode()
        result = 31 * result + backgroundPurple1.hashCode()
        result = 31 * result + backgroundPurple2.hashCode()
        result = 31 * result + backgroundPurple3.hashCode()
        result = 31 * result + backgroundPurpleLighter.hashCode()
        result = 31 * result + backgroundPurpleDarker1.hashCode()
        result = 31 * result + backgroundPurpleDarker2.hashCode()
        // A list's hashCode follows the List contract. It starts at 1 and folds each element with
        // the same 31 scheme, so an empty gradient contributes 1 and the order of a gradient's
        // colors affects the palette hash.
        result = 31 * result + backgroundGradientKard.hashCode()
        result = 31 * result + backgroundGradientPrimary.hashCode()
        result = 31 * result + backgroundGradientSecondary.hashCode()
        result = 31 * result + backgroundGradientTertiary.hashCode()
        result = 31 * result + backgroundPositive.hashCode()
        result = 31 * result + backgroundNegative.hashCode()
        result = 31 * result + backgroundNegativeLighter.hashCode()
        result = 31 * result + accentBlue1.hashCode()
        result = 31 * result + accentBlue2.hashCode()
        result = 31 * result + accentCoral1.hashCode()
        result = 31 * result + accentCoral2.hashCode()
        result = 31 * result + accentMagenta.hashCode()
        result = 31 * result + accentLightBlue1.hashCode()
        result = 31 * result + accentLightBlue2.hashCode()
        result = 31 * result + accentCyan1.hashCode()
        result = 31 * result + accentCyan2.hashCode()
        result = 31 * result + accentLime1.hashCode()
        result = 31 * result + accentLime2.hashCode()
        result = 31 * result + accentPink1.hashCode()
        result = 31 * result + accentPink2.hashCode()
        result = 31 * result + accentOrange1.hashCode()
        result = 31 * result + accentOrange2.hashCode()
        result = 31 * result + accentYellow1.hashCode()
        result = 31 * result + accentYellow2.hashCode()
        result = 31 * result + accentLightYellow1.hashCode()
        result = 31 * result + accentLightYellow2.hashCode()
        result = 31 * result + shimmerBase.hashCode()
        // Must stay in step with equals. A property compared there but missing here still gives
        // correct results, only with more collisions. A property hashed here but not compared
        // there would break the rule that equal objects have equal hashes.
        result = 31 * result + shimmerHighlight.hashCode()
        return result
    }

    // Builds a one-line description that lists every property as name=value in declaration order.
    // Colors print through their own toString and the gradient lists print in bracketed list form.
    // The text is split into one string literal per group, joined with +. Each group except the
    // last ends with ", ", so the pieces join with the same separator. A property added to the
    // last group needs its own leading ", " before it.
    override fun toString(): String =
            "KaleidoscopeColorsOld(" +
            "textPrimaryOnColor1=${textPrimaryOnColor1}, textPrimaryOnColor2=${textPrimaryOnColor2}, textSecondary1=${textSecondary1}, textSecondary2=${textSecondary2}, textPurple1=${textPurple1}, textPurple2=${textPurple2}, textPurple3=${textPurple3}, textPurpleLighter1=${textPurpleLighter1}, textPurpleLighter2=${textPurpleLighter2}, textPurpleLighter3=${textPurpleLighter3}, textPurpleUltraLight=${textPurpleUltraLight}, textPurpleUltraLight2=${textPurpleUltraLight2}, textPositive=${textPositive}, textNegative=${textNegative}, textBlack=${textBlack}, textPrimary=${textPrimary}, textTertiary=${textTertiary}, " +
            "iconPrimaryOnColor=${iconPrimaryOnColor}, iconSecondary1=${iconSecondary1}, iconSecondary2=${iconSecondary2}, iconPurple1=${iconPurple1}, iconPurple2=${iconPurple2}, iconPurple3=${iconPurple3}, iconPurpleSecondary=${iconPurpleSecondary}, iconPurpleLighter=${iconPurpleLighter}, iconPositive=${iconPositive}, iconNegative=${iconNegative}, iconPrimary=${iconPrimary}, iconTertiary=${iconTertiary}, " +
            "backgroundPrimary1=${backgroundPrimary1}, backgroundPrimary2=${backgroundPrimary2}, backgroundSecondary1=${backgroundSecondary1}, backgroundSecondary2=${backgroundSecondary2}, backgroundTertiary1=${backgroundTertiary1}, backgroundTertiary2=${backgroundTertiary2}, backgroundTertiary3=${backgroundTertiary3}, backgroundTertiary4=${backgroundTertiary4}, backgroundQuaternary1=${backgroundQuaternary1}, backgroundQuaternary2=${backgroundQuaternary2}, backgroundQuaternary3=${backgroundQuaternary3}, backgroundQuaternary4=${backgroundQuaternary4}, backgroundQuinary=${backgroundQuinary}, backgroundDark=${backgroundDark}, backgroundWhite=${backgroundWhite}, backgroundBlack1=${backgroundBlack1}, backgroundBlack2=${backgroundBlack2}, backgroundBlack3=${backgroundBlack3}, backgroundPurple1=${backgroundPurple1}, backgroundPurple2=${backgroundPurple2}, backgroundPurple3=${backgroundPurple3}, backgroundPurpleLighter=${backgroundPurpleLighter}, backgroundPurpleDarker1=${backgroundPurpleDarker1}, backgroundPurpleDarker2=${backgroundPurpleDarker2}, backgroundGradientKard=${backgroundGradientKard}, backgroundGradientPrimary=${backgroundGradientPrimary}, backgroundGradientSecondary=${backgroundGradientSecondary}, backgroundGradientTertiary=${backgroundGradientTertiary}, backgroundPositive=${backgroundPositive}, backgroundNegative=${backgroundNegative}, backgroundNegativeLighter=${backgroundNegativeLighter}, " +
            "accentBlue1=${accentBlue1}, accentBlue2=${accentBlue2}, accentCoral1=${accentCoral1}, accentCoral2=${accentCoral2}, accentMagenta=${accentMagenta}, accentLightBlue1=${accentLightBlue1}, accentLightBlue2=${accentLightBlue2}, accentCyan1=${accentCyan1}, accentCyan2=${accentCyan2}, accentLime1=${accentLime1}, accentLime2=${accentLime2}, accentPink1=${accentPink1}, accentPink2=${accentPink2}, accentOrange1=${accentOrange1}, accentOrange2=${accentOrange2}, accentYellow1=${accentYellow1}, accentYellow2=${accentYellow2}, accentLightYellow1=${accentLightYellow1}, accentLightYellow2=${accentLightYellow2}, shimmerBase=${shimmerBase}, shimmerHighlight=${shimmerHighlight}" +
            ")"
}
