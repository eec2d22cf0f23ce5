/*
 * Checks the phone-number display: 13 typed characters shown as "+44 20 7946 0958", and the offset
 * mapping that moves the cursor across the inserted spaces in both directions.
 */
package phone.format

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneNumberVisualTransformationTest {
    @Test
    fun typedDigitsAreShownFormattedWithTheCursorKeptOnItsDigit() {
        val shown = PhoneNumberVisualTransformation().filter(AnnotatedString("+442079460958"))
        assertEquals("+44 20 7946 0958", shown.text.text)
        // Offset 3 sits after "+44"; in "+44 20 7946 0958" that is index 4, past the space and
        // just before the "2".
        assertEquals(4, shown.offsetMapping.originalToTransformed(3))
        assertEquals(16, shown.offsetMapping.originalToTransformed(13))
    }

    @Test
    fun aCursorPlacedOnASeparatorStaysAfterTheDigitsBeforeIt() {
        val shown = PhoneNumberVisualTransformation().filter(AnnotatedString("+442079460958"))
        // The space after "+44" and the one after "+44 20".
        assertEquals(3, shown.offsetMapping.transformedToOriginal(3))
        // Index 6 follows "+44 20", whose five typed characters "+4420" give original offset 5.
        assertEquals(5, shown.offsetMapping.transformedToOriginal(6))
        // "+44" is shown "+44 ": the end, after the space, is still the end of the three typed.
        assertEquals(3, PhoneNumberVisualTransformation().filter(AnnotatedString("+44")).offsetMapping.transformedToOriginal(4))
    }
}
