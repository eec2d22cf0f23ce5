package app.di2

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2
import org.koin.android.ext.koin.androidContext
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Each call resolves a context from the scope; the factory reuses one update manager for the process.
 */
object CacheStoreDefinition : Function2<d_2, a_2, AppUpdateManager> {

    override fun invoke(p1: d_2, p2: a_2): AppUpdateManager {
        val context = p1.androidContext()
        return AppUpdateManagerFactory.create(context)
    }

}
