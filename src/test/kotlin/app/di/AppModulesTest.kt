package app.di

import app.preferences.DataStore
import app.preferences.StorageKeys
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences

/** The App's Koin holds the app module: the HTTP client and the stores resolve by type and name. */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    @Test
    fun appModuleDefinitionsResolve() {
        val koin = GlobalContext.get()
        koin.get<OkHttpClient>()
        assertTrue(koin.get<DataStore>() is StorageKeys)
        assertTrue(koin.get<DataStore>(named("Discover")) is AppPreferences)
    }
}
