/*
 * Fakes bold or italic on a Typeface when the matched font lacks the requested weight or style,
 * and returns any other input unchanged.
 */
package app.font

import android.graphics.Typeface
import android.os.Build

// synthesis: 1 = All, 2 = Weight, 3 = Style; fontStyle: 1 = Italic
fun applySynthesis(synthesis: Int, typeface: Any, font: FontFamilyMatch, requestedWeight: FontWeight, fontStyle: Int): Any {
    if (typeface is Typeface) {
        // Bold is faked only when W600 or more is asked of a font below W600, so W700 from a W400
        // font qualifies but W500 does not.
        val synthesizeWeight = (synthesis == 1 || synthesis == 2) && requestedWeight != font.fontWeight() &&
            requestedWeight >= FontWeight.W600 && font.fontWeight().weight < FontWeight.W600.weight
        val synthesizeStyle = (synthesis == 1 || synthesis == 3) && fontStyle != font.fontStyle()
        return if (synthesizeWeight || synthesizeStyle) {
            if (Build.VERSION.SDK_INT < 28) {
                // Before API 28 the style index follows the Typeface.create constants: 0 is
                // normal, 1 bold, 2 italic and 3 bold italic.
                var i = 2
                val italic = synthesizeStyle && fontStyle == 1
                if (synthesizeWeight && italic) {
                    i = 3
                } else if (synthesizeWeight) {
                    i = 1
                } else if (!italic) {
                    i = 0
                }
                Typeface.create(typeface, i)
            } else {
                TypefaceApi28.create(typeface, if (synthesizeWeight) requestedWeight.weight else font.fontWeight().weight, if (synthesizeStyle) fontStyle == 1 else font.fontStyle() == 1)
            }
        } else {
            typeface
        }
    }
    return typeface
}
