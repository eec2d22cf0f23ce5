/*
 * Koin definition creating an AnnouncementCardStore from the Android Context given to Koin, which
 * must be set at start-up before resolution.
 */
package app.di

import app.announcementcard.AnnouncementCardStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecureStorageFactory : Function2<Scope, ParametersHolder, AnnouncementCardStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnnouncementCardStore {
        return AnnouncementCardStore(scope.androidContext())
    }
}
