package app.di2

import app.elledex.ElleDexViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

// The ids come in as parameter 0; the repository comes from the receiver scope.
val elleDexViewModelFactory: d_2.(a_2) -> ElleDexViewModel = { parameters ->
    val externalIds: String = parameters.a(0, String::class)
    ElleDexViewModel(meRepository = a(null, MeRepository2::class, null), externalIds = externalIds)
}
