package eu.ralnovik.android.common

import android.app.Application
import android.content.res.Resources
import app.cards2.appModule as cardsModule
import app.di.appModule
import app.di2.AppModule
import app.di2.AppModules
import app.preferences.PreferencesStore
import com.obvinor.obvinor_sdk.ObviNorService
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * The application: starts Koin with the project's modules and keeps the process-wide values that
 * code without a context reads (resources, settings, the 3-D Secure service, the foreground flag).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        App.resources = resources
        settings = PreferencesStore(this)
        // Robolectric, the host here, creates an App per test in one process.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }

    companion object {
        /**
         * The Koin modules of the project, in the order they are loaded; where two declare one type,
         * the later one (app.di's repositories) is the one given.
         */
        val modules: List<Module> = listOf(AppModule.appModule, AppModules.appModule, cardsModule, appModule)

        var resources: Resources? = null

        var settings: PreferencesStore? = null

        /**
         * The 3-D Secure out-of-band service; stays null, as the code gives no SDK reference id or
         * directory-server URLs to create it with (ObviNorService.createInstance).
         */
        var modirumService: ObviNorService? = null

        /** True while the app is in the foreground (set by lifecycle.ApplicationLifecycleObserver). */
        @Volatile
        var sdkInitialized: Boolean = false
    }
}
