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
        assertEquals(4, shown.offsetMapping.originalToTransformed(3))
        assertEquals(16, shown.offsetMapping.originalToTransformed(13))
    }
}
