package app.theme

import android.app.Application
import android.os.Looper
import app.preferences.DataStore
import app.theme2.AppTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's theme on AUTO follows the system's night mode, also when the system switches it while the app runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeManagerTest {

    @Test
    fun anAutoThemeTurnsDarkWhenTheSystemSwitchesToNightMode() {
        val app: Application = RuntimeEnvironment.getApplication()
        val themes = ThemeManager(app, DataStore(app))
        waitFor { themes.getThemePreference() == ThemeMode.AUTO && themes.getCurrentTheme() == AppTheme.LIGHT }
        assertEquals(AppTheme.LIGHT, themes.getCurrentTheme())

        // The system turns night mode on: the application's configuration changes and is dispatched to it.
        RuntimeEnvironment.setQualifiers("+night")
        app.onConfigurationChanged(app.resources.configuration)

        waitFor { themes.getCurrentTheme() == AppTheme.DARK }
        assertEquals(AppTheme.DARK, themes.getCurrentTheme())
        assertEquals(AppTheme.DARK, runBlocking { themes.observeTheme().first() })
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
