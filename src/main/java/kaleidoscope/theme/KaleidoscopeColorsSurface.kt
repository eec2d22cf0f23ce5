/*
 * Holds a fixed set of surface colors as read-only properties and gives the class value semantics
 * by hand: equals, hashCode and toString each walk the same constructor properties in the same
 * declaration order. Three properties are lists of colors, compared and hashed element by element,
 * and one is a nested KaleidoscopeColorsSurfaceAccent whose own overrides handle its part. The
 * derived field property reads secondary, so it stays out of all three overrides. Any property
 * added to the constructor has to be added to all three methods, or instances that differ only in
 * it will compare equal and print alike.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * Every property is a val set once by the constructor, so a changed palette means building a new
 * instance, which then compares by content rather than by identity through equals below.
 */
class KaleidoscopeColorsSurface(
    val primary: Color,
    val primaryAlternate: Color,
    val primaryBold: Color,
    val secondary: Color,
    val secondaryAlternate: Color,
    val tertiary: Color,
    val tertiaryBold: Color,
    val quaternary: Color,
    val disabledBold: Color,
    val disableBoldAlternate: Color,
    val neutral: Color,
    val inverted: Color,
    val invertedAlternate: Color,
    val invertedBold: Color,
    val invertedBoldAlternate: Color,
    val black: Color,
    val white: Color,
    val brand: Color,
    val brandAlternate: Color,
    val brandAlternateSubtle: Color,
    val brandAlternateSubtlest: Color,
    val brandAlternateInverted: Color,
    val brandOnColor: Color,
    val brandOnColorAlternate: Color,
    val brandOnColorAlternateBold: Color,
    val brandOnColorBold: Color,
    val brandOnColorDisabled: Color,
    val brandSubtlest: Color,
    val brandGradient: List<Color>,
    val brandGradientSubtle: List<Color>,
    val brandGradientSubtlest: List<Color>,
    val feedbackSuccess: Color,
    val feedbackSuccessSubtlest: Color,
    val feedbackDanger: Color,
    val feedbackDangerSubtlest: Color,
    val feedbackWarning: Color,
    val feedbackWarningSubtlest: Color,
    val update: Color,
    val accent: KaleidoscopeColorsSurfaceAccent
) {
    /** A field's box (a read-only value with its action) is the secondary surface; not a field of equals. */
    val field: Color get() = secondary

    /**
     * Two instances are equal only when every constructor property matches pairwise; the checks
     * stop at the first mismatch, so their order affects only speed, not the answer.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference skips all property comparisons.
        if (this === other) return true
        // Null or any other type fails here; the class is not open, so no subclass instance can
        // pass the is check.
        if (other !is KaleidoscopeColorsSurface) return false
        if (primary != other.primary) return false
        if (primaryAlternate != other.primaryAlternate) return false
        if (primaryBold != other.primaryBold) return false
        if (secondary != other.secondary) return false
        if (secondaryAlternate != other.secondaryAlternate) return false
        if (tertiary != other.tertiary) return false
        if (tertiaryBold != other.tertiaryBold) return false
        if (quaternary != other.quaternary) return false
        if (disabledBold != other.disabledBold) return false
        if (disableBoldAlternate != other.disableBoldAlternate) return false
        if (neutral != other.neutral) return false
        if (inverted != other.inverted) return false
        if (invertedAlternate != other.invertedAlternate) return false
        if (invertedBold != other.invertedBold) return false
        if (invertedBoldAlternate != other.invertedBoldAlternate) return false
        if (black != other.black) return false
        if (white != other.white) return false
        if (brand != other.brand) return false
        if (brandAlternate != other.brandAlternate) return false
        if (brandAlternateSubtle != other.brandAlternateSubtle) return false
        if (brandAlternateSubtlest != other.brandAlternateSubtlest) return false
        if (brandAlternateInverted != other.brandAlternateInverted) return false
        if (brandOnColor != other.brandOnColor) return false
        if (brandOnColorAlternate != other.brandOnColorAlternate) return false
        if (brandOnColorAlternateBold != other.brandOnColorAlternateBold) return false
        if (brandOnColorBold != other.brandOnColorBold) return false
        if (brandOnColorDisabled != other.brandOnColorDisabled) return false
        if (brandSubtlest != other.brandSubtlest) return false
        // List equality is element by element and order-sensitive: gradients [a, b] and [b, a]
        // differ, as do lists of different length, and an empty list equals only another empty
        // list.
        if (brandGradient != other.brandGradient) return false
        if (brandGradientSubtle != other.brandGradientSubtle) return false
        if (brandGradientSubtlest != other.brandGradientSubtlest) return false
        if (feedbackSuccess != other.feedbackSuccess) return false
        if (feedbackSuccessSubtlest != other.feedbackSuccessSubtlest) return false
        if (feedbackDanger != other.feedbackDanger) return false
        if (feedbackDangerSubtlest != other.feedbackDangerSubtlest) return false
        if (feedbackWarning != other.feedbackWarning) return false
        if (feedbackWarningSubtlest != other.feedbackWarningSubtlest) return false
        if (update != other.update) return false
        // Delegates to KaleidoscopeColorsSurfaceAccent.equals, which compares its colors by value,
        // so two separately built but identical accent sets do not make the surfaces unequal.
        if (accent != other.accent) return false

        // Reached only after every property matched; field needs no check because it returns
        // secondary, which was already compared.
        return true
    }

    /**
     * Folds each property's hash into result with a multiply-by-31-then-add step, in the same
     * order and over the same properties as equals, so equal instances always hash alike. With
     * only the first two steps, hashes 1 and 2 give 31 * 1 + 2 = 33, and the next step starts from
     * 31 * 33.
     */
    override fun hashCode(): Int {
        var result = primary.hashCode()
        // Int multiplication wraps on overflow without error in Kotlin, so the long chain gives a
        // possibly negative but still deterministic value.
        result = 31 * result + primaryAlternate.hashCode()
        result = 31 * result + primaryBold.hashCode()
        result = 31 * result + secondary.hashCode()
        result = 31 * result + secondaryAlternate.hashCode()
        result = 31 * result + tertiary.hashCode()
        result = 31 * result + tertiaryBold.hashCode()
        result = 31 * result + quaternary.hashCode()
        result = 31 * result + disabledBold.hashCode()
        result = 31 * result + disableBoldAlternate.hashCode()
        result = 31 * result + neutral.hashCode()
        result = 31 * result + inverted.hashCode()
        result = 31 * result + invertedAlternate.hashCode()
        result = 31 * result + invertedBold.hashCode()
        result = 31 * result + invertedBoldAlternate.hashCode()
        result = 31 * result + black.hashCode()
        result = 31 * result + white.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + brandAlternate.hashCode()
        result = 31 * result + brandAlternateSubtle.hashCode()
        result = 31 * result + brandAlternateSubtlest.hashCode()
        result = 31 * result + brandAlternateInverted.hashCode()
        result = 31 * result + brandOnColor.hashCode()
        result = 31 * result + brandOnColorAlternate.hashCode()
        result = 31 * result + brandOnColorAlternateBold.hashCode()
        result = 31 * result + brandOnColorBold.hashCode()
        result = 31 * result + brandOnColorDisabled.hashCode()
        result = 31 * result + brandSubtlest.hashCode()
        // List hashCode is computed from the elements in order, matching the order-sensitive list
        // comparison in equals.
        result = 31 * result + brandGradient.hashCode()
        result = 31 * result + brandGradientSubtle.hashCode()
        result = 31 * result + brandGradientSubtlest.hashCode()
        result = 31 * result + feedbackSuccess.hashCode()
        result = 31 * result + feedbackSuccessSubtlest.hashCode()
        result = 31 * result + feedbackDanger.hashCode()
        result = 31 * result + feedbackDangerSubtlest.hashCode()
        result = 31 * result + feedbackWarning.hashCode()
        result = 31 * result + feedbackWarningSubtlest.hashCode()
        result = 31 * result + update.hashCode()
        // Uses the accent's own hashCode, which mirrors its equals, so this hash stays consistent
        // with the accent comparison above.
        result = 31 * result + accent.hashCode()
        return result
    }

    /**
     * Prints every constructor property as name=value in declaration order; the gradient lists
     * print as bracketed element lists, and accent prints through its own toString, nested inside
     * the parentheses. field is left out because it repeats secondary.
     */
    override fun toString(): String {
        return "KaleidoscopeColorsSurface(" +
                "primary=$primary, " +
                "primaryAlternate=$primaryAlternate, " +
                "primaryBold=$primaryBold, " +
                "secondary=$secondary, " +
                "secondaryAlternate=$secondaryAlternate, " +
                "tertiary=$tertiary, " +
                "tertiaryBold=$tertiaryBold, " +
                "quaternary=$quaternary, " +
                "disabledBold=$disabledBold, " +
                "disableBoldAlternate=$disableBoldAlternate, " +
                "neutral=$neutral, " +
                "inverted=$inverted, " +
                "invertedAlternate=$invertedAlternate, " +
                "invertedBold=$invertedBold, " +
                "invertedBoldAlternate=$invertedBoldAlternate, " +
                "black=$black, " +
                "white=$white, " +
                "brand=$brand, " +
                "brandAlternate=$brandAlternate, " +
                "brandAlternateSubtle=$brandAlternateSubtle, " +
                "brandAlternateSubtlest=$brandAlternateSubtlest, " +
                "brandAlternateInverted=$brandAlternateInverted, " +
                "brandOnColor=$brandOnColor, " +
                "brandOnColorAlternate=$brandOnColorAlternate, " +
                "brandOnColorAlternateBold=$brandOnColorAlternateBold, " +
                "brandOnColorBold=$brandOnColorBold, " +
                "brandOnColorDisabled=$brandOnColorDisabled, " +
                "brandSubtlest=$brandSubtlest, " +
                "brandGradient=$brandGradient, " +
                "brandGradientSubtle=$brandGradientSubtle, " +
                "brandGradientSubtlest=$brandGradientSubtlest, " +
                "feedbackSuccess=$feedbackSuccess, " +
                "feedbackSuccessSubtlest=$feedbackSuccessSubtlest, " +
                "feedbackDanger=$feedbackDanger, " +
                "feedbackDangerSubtlest=$feedbackDangerSubtlest, " +
                "feedbackWarning=$feedbackWarning, " +
                "feedbackWarningSubtlest=$feedbackWarningSubtlest, " +
                "update=$update, " +
                "accent=$accent)"
    }
}
