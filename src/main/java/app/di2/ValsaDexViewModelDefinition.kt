package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an ValsaDexViewModel from scope alone. Any params passed by the caller are ignored.
 */
internal object ValsaDexViewModelDefinition : Function2<Scope, ParametersHolder, ValsaDexViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ValsaDexViewModel {
        return ValsaDexViewModel(
            meRepository = scope.get<MeRepository2>()
        )
    }
}
