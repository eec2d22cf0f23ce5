/*
 * Checks under Robolectric that the manifest's application is App, that App.resources is set and
 * that Koin is running.
 */
package eu.ralnovik.android.common

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: the manifest's App starts Koin with the project's modules. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsKoin() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val koin = GlobalContext.get()
        assertTrue(App.resources != null)
        // get throws if Koin has no Context binding, failing the test.
        koin.get<android.content.Context>()
    }
}
