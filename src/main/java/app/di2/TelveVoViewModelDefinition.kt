/*
 * Supplies Koin with a definition that builds a TelveVoViewModel from the scope's
 * app.preferences.DataStore and MeRepository2, in that constructor order. Caller parameters are
 * unused.
 */
package app.di2

import app.preferences.DataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.telvevo.TelveVoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TelveVoViewModelDefinition: Function2<Scope, ParametersHolder, TelveVoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TelveVoViewModel {
        return TelveVoViewModel(
            scope.get<DataStore>(),
        scope.get<MeRepository2>(),
        )
    }
}
