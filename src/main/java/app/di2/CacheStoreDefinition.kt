package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Each call resolves a context from the scope; the factory reuses one update manager for the process.
 */
object CacheStoreDefinition : Function2<Scope, ParametersHolder, AppUpdateManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppUpdateManager {
        val context = scope.androidContext()
        return AppUpdateManagerFactory.create(context)
    }

}
