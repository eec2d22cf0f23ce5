/*
 * Checks KButton's loading state with Robolectric in the app's light theme. While loading, the
 * text is blank, an icon is set and clicks do not reach the listener. Once loading is turned off,
 * the text comes back, the icon is cleared and clicks count again.
 */
package eu.ralnovik.android.designsystem

import android.view.ContextThemeWrapper
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KButtonTest {
    /**
     * The button is built inside the app's light theme, so its styled attributes can resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)

    @Test
    fun loadingHidesTheTextAndDropsClicksUntilItEnds() {
        var clicks = 0
        val button = KButton(context).apply {
            text = "Continue"
            setOnClickListener { clicks++ }
        }

        button.setLoading(true)
        button.performClick()
        assertEquals("", button.text.toString())
        assertNotNull(button.icon)
        assertEquals(0, clicks)

        // Loading is turned off through the property, where the test turned it on through
        // setLoading, so both entry points are covered.
        button.loading = false
        button.performClick()
        assertEquals("Continue", button.text.toString())
        assertNull(button.icon)
        assertEquals(1, clicks)
    }
}
