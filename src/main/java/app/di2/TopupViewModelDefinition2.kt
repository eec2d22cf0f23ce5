/*
 * Builds a TopupViewModel from MeRepository2 and TopupRepository2, both resolved from the Koin
 * scope; parameters passed by the caller are never read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.TopupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TopupViewModelDefinition2 : Function2<Scope, ParametersHolder, TopupViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TopupViewModel {
        // Named arguments tie each repository to its constructor slot regardless of parameter
        // order.
        return TopupViewModel(
            meRepository = scope.get<MeRepository2>(),
            topupRepository = scope.get<TopupRepository2>(),
        )
    }
}
