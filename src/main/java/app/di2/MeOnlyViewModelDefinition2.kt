/*
 * Builds a MeViewModel whose only dependency is MeRepository2 from the Koin scope; caller
 * parameters are ignored.
 */
package app.di2

import app.childdetail.MeViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeOnlyViewModelDefinition2 : Function2<Scope, ParametersHolder, MeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MeViewModel {
        return MeViewModel(
            meRepository = scope.get<MeRepository2>(),
        )
    }
}
