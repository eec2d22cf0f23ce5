package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel
import vz.a_2
import yz.d_2

/**
 * Builds an ValsaDexViewModel from scope alone. Any params passed by the caller are ignored.
 */
object ValsaDexViewModelDefinition : Function2<d_2, a_2, ValsaDexViewModel> {
    override fun invoke(scope: d_2, params: a_2): ValsaDexViewModel {
        return ValsaDexViewModel(
            meRepository = scope.a(null, MeRepository2::class, null) as MeRepository2
        )
    }
}
