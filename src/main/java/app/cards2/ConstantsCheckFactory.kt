/*
 * Koin factory that builds a UriAllowlistChecker from the scope's ConstantsRepository2 and ignores
 * the parameters holder.
 */
package app.cards2

import app.constants.ConstantsRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConstantsCheckFactory : Function2<Scope, ParametersHolder, UriAllowlistChecker> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): UriAllowlistChecker {
        return UriAllowlistChecker(
            scope.get<ConstantsRepository2>(),
        )
    }
}
