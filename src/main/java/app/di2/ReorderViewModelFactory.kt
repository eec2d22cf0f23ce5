package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// The card id comes in as parameter 0; the repositories come from the receiver scope.
internal val velleVanVirtualViewModelFactory: d_2.(a_2) -> VelleVanVirtualViewModel = { parameters ->
    val id: String = parameters.elementAt(0, String::class)
    VelleVanVirtualViewModel(
        constantsRepository = get<ConstantsRepository2>(),
        meRepository = get<MeRepository2>(),
        childId = id
    )
}
