/*
 * Creates a NotPayingHomeViewModel whose only dependency, MeRepository2, comes from the Koin
 * scope; parameters are ignored and the return type follows from the expression body.
 */
package app.di2

import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.NotPayingHomeViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object MeViewModelDefinition2 : Function2<Scope, ParametersHolder, NotPayingHomeViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = NotPayingHomeViewModel(
        scope.get<MeRepository2>(),
    )
}
