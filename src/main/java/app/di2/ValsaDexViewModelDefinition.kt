package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds an ValsaDexViewModel from scope alone. Any params passed by the caller are ignored.
 */
internal object ValsaDexViewModelDefinition : Function2<d_2, a_2, ValsaDexViewModel> {
    override fun invoke(scope: d_2, params: a_2): ValsaDexViewModel {
        return ValsaDexViewModel(
            meRepository = scope.get<MeRepository2>() as MeRepository2
        )
    }
}
