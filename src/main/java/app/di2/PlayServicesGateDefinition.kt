/*
 * Chooses the update manager by Play services status: when services are missing, invalid or
 * disabled, it returns a no-op manager; otherwise it returns an InAppUpdateManager built from six
 * dependencies resolved from the scope.
 */
package app.di2

import appupdate.InAppUpdateManager
import appupdate.NoOpAppUpdateManager
import com.google.android.gms.common.ConnectionResult.SERVICE_DISABLED
import com.google.android.gms.common.ConnectionResult.SERVICE_INVALID
import com.google.android.gms.common.ConnectionResult.SERVICE_MISSING
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * The result is typed Any, so code that consumes this definition gets no compile-time check on
 * which manager it receives.
 */
object PlayServicesGateDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val gmsStatus = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(scope.androidContext())

        // Without usable Play services, in-app updates are replaced by a no-op implementation
        return if (listOf(SERVICE_MISSING, SERVICE_INVALID, SERVICE_DISABLED).any { it == gmsStatus }) {
            NoOpAppUpdateManager()
        } else {
            // Any other status code, including success, takes this branch.
            InAppUpdateManager(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            )
        }
    }
}
