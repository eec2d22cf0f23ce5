package app.di2

import app.elledex.ElleDexViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The ids come in as parameter 0; the repository comes from the receiver scope.
val elleDexViewModelFactory: Scope.(ParametersHolder) -> ElleDexViewModel = { parameters ->
    val externalIds: String? = parameters.getOrNull(String::class)
    ElleDexViewModel(meRepository = get<MeRepository2>(), memberIdToCheck = externalIds)
}
