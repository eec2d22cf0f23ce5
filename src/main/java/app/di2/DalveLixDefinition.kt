package app.di2

import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.dalvelix.DalveLixViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a DalveLixViewModel from MeRepository2 alone; any parameters are ignored.
 */
object DalveLixDefinition : Function2<Scope, ParametersHolder, DalveLixViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = DalveLixViewModel(
        meRepository = scope.get<MeRepository2>(),
    )
}
