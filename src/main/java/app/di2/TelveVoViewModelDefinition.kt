package app.di2

import app.preferences.DataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.telvevo.TelveVoViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TelveVoViewModelDefinition: Function2<Scope, ParametersHolder, TelveVoViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TelveVoViewModel {
        // Resolves DataStore and MeRepository2; the trailing comma is allowed and changes nothing.
        return TelveVoViewModel(
            p1.get<DataStore>() as DataStore,
        p1.get<MeRepository2>() as MeRepository2,
        )
    }
}
