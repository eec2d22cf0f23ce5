package app.di2

import app.preferences.DataStore
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.telvevo.TelveVoViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object TelveVoViewModelDefinition: Function2<d_2, a_2, TelveVoViewModel> {
    override fun invoke(p1: d_2, p2: a_2): TelveVoViewModel {
        // Resolves DataStore and MeRepository2; the trailing comma is allowed and changes nothing.
        return TelveVoViewModel(
            p1.get<DataStore>() as DataStore,
        p1.get<MeRepository2>() as MeRepository2,
        )
    }
}
