/*
 * Builds StorageKeys from the Android Context registered with Koin; resolution fails when Koin was
 * started without an Android context.
 */
package app.di

import app.preferences.StorageKeys
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionManagerFactory : Function2<Scope, ParametersHolder, StorageKeys> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StorageKeys {
        return StorageKeys(scope.androidContext())
    }
}
