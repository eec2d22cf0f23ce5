/*
 * Builds ConstantsRepository2 by combining a ConstantsRepository and a ConstantsCache, both taken
 * from the Koin scope.
 */
package app.di

import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConstantsDefinition : Function2<Scope, ParametersHolder, ConstantsRepository2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConstantsRepository2 {
        // Both dependencies must already be resolvable, or a lookup throws before construction.
        return ConstantsRepository2(
            scope.get<ConstantsRepository>(),
            scope.get<ConstantsCache>()
        )
    }

}
