package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The card id comes in as parameter 0; the repositories come from the receiver scope.
internal val velleVanVirtualViewModelFactory: Scope.(ParametersHolder) -> VelleVanVirtualViewModel = { parameters ->
    val id: String = parameters.elementAt(0, String::class)
    VelleVanVirtualViewModel(
        constantsRepository = get<ConstantsRepository2>(),
        meRepository = get<MeRepository2>(),
        childId = id
    )
}
