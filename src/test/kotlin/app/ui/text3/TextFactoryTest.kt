/*
 * Checks TextFactory under Robolectric: a resource text with no arguments resolves to its string,
 * and plain text carrying HTML becomes a Spanned whose tags are stripped and turned into spans.
 */
package app.ui.text3

import android.graphics.Typeface
import android.text.style.StyleSpan
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun resolvesResourcesAndParsesHtmlOfPlainText() {
        assertEquals(
            "See the transactions",
            TextFactory.resourceTextNoArgs(R.string.transaction_faq_list_transaction_jump).getPlainText(context),
        )

        val spanned = TextFactory.plainText("<b>Hi</b> Ana").getSpanned(context)
        assertEquals("Hi Ana", spanned.toString())
        val bold = spanned.getSpans(0, spanned.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        // After stripping, "Hi" sits at 0 to 2, so the single bold span must cover exactly those
        // characters.
        assertEquals(0 to 2, spanned.getSpanStart(bold) to spanned.getSpanEnd(bold))
    }
}
