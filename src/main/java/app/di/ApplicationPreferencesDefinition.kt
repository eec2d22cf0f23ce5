package app.di

import android.app.Application
import app.preferences.PreferencesStore
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object ApplicationPreferencesDefinition :
    (d_2, a_2) -> PreferencesStore {
    override fun invoke(scope: d_2, parameters: a_2): PreferencesStore {
        // The store is built from the Application instance, so an Application binding must exist
        // in the scope.
        return PreferencesStore(scope.get<Application>() as Application)
    }

}
