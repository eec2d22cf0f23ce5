package eu.ralnovik.android.common

import android.app.Application
import android.content.IntentFilter
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.cards2.appModule as cardsModule
import app.di.appModule
import app.di2.AppModule
import app.di2.AppModules
import app.preferences.PreferencesStore
import app.push.PushNotificationInterceptor
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchNotificationInterceptor
import com.batch.android.Config
import app.config.AppConfig
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import android.util.Log
import com.obvinor.obvinor_sdk.ConfigParameters
import com.obvinor.obvinor_sdk.ObviNorException
import com.obvinor.obvinor_sdk.ObviNorService
import eu.ralnovik.android.rating.RatingBroadcastReceiver
import lifecycle.ApplicationLifecycleObserver
import org.koin.android.ext.android.get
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
        // The foreground flag (App.sdkInitialized) that the splash and the pushes read; the observer is made at the
        // first start, once Koin's graph is in use. While the flag is set, a review-request push broadcasts the rating prompt.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            private val observer by lazy { ApplicationLifecycleObserver(get(), get(), get()) }
            override fun onStart(owner: LifecycleOwner) = observer.onStart(owner)
            override fun onStop(owner: LifecycleOwner) = observer.onStop(owner)
        })
        // Batch starts with the build's key (R.raw.configuration's build params).
        Batch.setConfig(Config(get<AppConfig>().build.batchApiKeyAndroid))
        // Batch shows its pushes (its own receiver gets them, not FirebaseManager) through the app's interceptor, made at the
        // first push like the observer above.
        Batch.Push.setNotificationInterceptor(object : BatchNotificationInterceptor() {
            override fun getPushNotificationCompatBuilder(context: Context, defaultBuilder: NotificationCompat.Builder, pushIntentExtras: Bundle, notificationId: Int) =
                get<PushNotificationInterceptor>().getPushNotificationCompatBuilder(context, defaultBuilder, pushIntentExtras, notificationId)
        })
        // AppsFlyer with the configuration's dev key: its invite-link generator waits on this configuration.
        AppsFlyerLib.getInstance().init(get<AppConfig>().runtime.appsFlyerApiKey, null, this)
        ContextCompat.registerReceiver(this, RatingBroadcastReceiver(), IntentFilter("eu.ralnovik.android.ACTION_DISPLAY_RATING"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // The 3-D Secure SDK's service, with the configuration's reference id and directory-server URL; the SDK's licence
        // check refuses it when no licence ships, and the app goes on without it.
        val runtime = get<AppConfig>().runtime
        modirumService = try {
            ObviNorService.createInstance(this, ConfigParameters(this, runtime.modirumSdkReferenceId).apply { setApp2dsURL(runtime.modirumDsUrl, null) })
        } catch (e: ObviNorException.SDKException) {
            Log.w("App", "3-D Secure service refused: ${e.reason}", e)
            null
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

        /** The 3-D Secure out-of-band service, made at start; null when the SDK refused it. */
        var modirumService: ObviNorService? = null

        /** True while the app is in the foreground (set by lifecycle.ApplicationLifecycleObserver). */
        @Volatile
        var sdkInitialized: Boolean = false
    }
}
