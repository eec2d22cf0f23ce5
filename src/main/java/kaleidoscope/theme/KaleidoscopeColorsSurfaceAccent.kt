/*
 * Holds twenty accent colors as read-only properties and compares, hashes and prints them by
 * value, with equals, hashCode and toString each covering all twenty in declaration order.
 * KaleidoscopeColorsSurface calls these overrides for its accent property, so equality and hashing
 * of the whole surface depend on them. A new property must therefore go into all three methods, or
 * surfaces whose accents differ only in that property would compare equal.
 */
package kaleidoscope.theme

import androidx.compose.ui.graphics.Color

/**
 * All properties are vals, so a changed accent set is a new instance rather than an edit of this
 * one.
 */
class KaleidoscopeColorsSurfaceAccent(
    val blue: Color,
    val blueBold: Color,
    val magenta: Color,
    val coral: Color,
    val coralSubtle: Color,
    val lightBlue: Color,
    val lightBlueSubtle: Color,
    val cyan: Color,
    val cyanSubtle: Color,
    val green: Color,
    val lime: Color,
    val limeSubtle: Color,
    val pink: Color,
    val pinkSubtle: Color,
    val orange: Color,
    val orangeSubtle: Color,
    val neon: Color,
    val neonSubtle: Color,
    val yellow: Color,
    val yellowSubtle: Color
) {
    /**
     * Follows the same pattern as the surface: an identity check first, then a type check that
     * null and other types fail, then each color compared in turn, returning false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KaleidoscopeColorsSurfaceAccent) return false
        if (blue != other.blue) return false
        if (blueBold != other.blueBold) return false
        if (magenta != other.magenta) return false
        if (coral != other.coral) return false
        if (coralSubtle != other.coralSubtle) return false
        if (lightBlue != other.lightBlue) return false
        if (lightBlueSubtle != other.lightBlueSubtle) return false
        if (cyan != other.cyan) return false
        if (cyanSubtle != other.cyanSubtle) return false
        if (green != other.green) return false
        if (lime != other.lime) return false
        if (limeSubtle != other.limeSubtle) return false
        if (pink != other.pink) return false
        if (pinkSubtle != other.pinkSubtle) return false
        if (orange != other.orange) return false
        if (orangeSubtle != other.orangeSubtle) return false
        if (neon != other.neon) return false
        if (neonSubtle != other.neonSubtle) return false
        if (yellow != other.yellow) return false
        if (yellowSubtle != other.yellowSubtle) return false

        // Reached only when all twenty colors match.
        return true
    }

    /**
     * Applies the same multiply-by-31 fold as the surface hash, over the same twenty properties as
     * equals; for example, if blue and blueBold hash to 2 and 5, the second step gives 31 * 2 + 5
     * = 67.
     */
    override fun hashCode(): Int {
        var result = blue.hashCode()
        result = 31 * result + blueBold.hashCode()
        result = 31 * result + magenta.hashCode()
        result = 31 * result + coral.hashCode()
        result = 31 * result + coralSubtle.hashCode()
        result = 31 * result + lightBlue.hashCode()
        result = 31 * result + lightBlueSubtle.hashCode()
        result = 31 * result + cyan.hashCode()
        result = 31 * result + cyanSubtle.hashCode()
        result = 31 * result + green.hashCode()
        result = 31 * result + lime.hashCode()
        result = 31 * result + limeSubtle.hashCode()
        result = 31 * result + pink.hashCode()
        result = 31 * result + pinkSubtle.hashCode()
        result = 31 * result + orange.hashCode()
        result = 31 * result + orangeSubtle.hashCode()
        result = 31 * result + neon.hashCode()
        result = 31 * result + neonSubtle.hashCode()
        result = 31 * result + yellow.hashCode()
        result = 31 * result + yellowSubtle.hashCode()
        return result
    }

    /**
     * Lists each color as name=value in declaration order; the surface's toString embeds this text
     * for its accent property.
     */
    override fun toString(): String {
        return "KaleidoscopeColorsSurfaceAccent(" +
                "blue=$blue, " +
                "blueBold=$blueBold, " +
                "magenta=$magenta, " +
                "coral=$coral, " +
                "coralSubtle=$coralSubtle, " +
                "lightBlue=$lightBlue, " +
                "lightBlueSubtle=$lightBlueSubtle, " +
                "cyan=$cyan, " +
                "cyanSubtle=$cyanSubtle, " +
                "green=$green, " +
                "lime=$lime, " +
                "limeSubtle=$limeSubtle, " +
                "pink=$pink, " +
                "pinkSubtle=$pinkSubtle, " +
                "orange=$orange, " +
                "orangeSubtle=$orangeSubtle, " +
                "neon=$neon, " +
                "neonSubtle=$neonSubtle, " +
                "yellow=$yellow, " +
                "yellowSubtle=$yellowSubtle)"
    }
}
