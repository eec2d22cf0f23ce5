package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

// The card id comes in as parameter 0; the repositories come from the receiver scope.
val velleVanVirtualViewModelFactory: d_2.(a_2) -> VelleVanVirtualViewModel = { parameters ->
    val id: String = parameters.a(0, String::class)
    VelleVanVirtualViewModel(
        constantsRepo = a(null, ConstantsRepository2::class, null),
        meRepo = a(null, MeRepository2::class, null),
        cardId = id
    )
}
