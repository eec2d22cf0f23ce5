/*
 * Renders two AppTheme calls inside a real ComponentActivity and records what each exposes to its
 * content. The dark call must hand over the dark palette and a 30 sp title1Bold size. The light
 * call must give a palette whose background differs from the dark one.
 */
package app.theme2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import kaleidoscope.theme.AppDarkColors
import kaleidoscope.theme.KaleidoscopeColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {

    @Test
    fun darkThemeGivesItsContentTheDarkPaletteAndTheAppTypography() {
        val seen = mutableListOf<KaleidoscopeColors>()
        var titleSize = 0f
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        activity.setContent {
            AppTheme(AppTheme.DARK) {
                seen += AppTheme.colors
                titleSize = AppTheme.typography.title1Bold.fontSize.value
                Box(Modifier.fillMaxSize().background(AppTheme.colors.background.primary))
            }
            // This call is composed after the dark one, so its palette lands at index 1 of seen.
            AppTheme(AppTheme.LIGHT) { seen += colors }
        }
        // Compose runs the content on the main looper, and idling it lets the first composition
        // fill seen and titleSize before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AppDarkColors.DarkPalette, seen[0])
        assertNotEquals(seen[0].background, seen[1].background)
        assertEquals(30.sp.value, titleSize)
    }
}
