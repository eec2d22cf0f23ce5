package app.cards2

import app.constants.ConstantsRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a UriAllowlistChecker from the scope's ConstantsRepository2; params is not read.
 */
object ConstantsCheckFactory : Function2<d_2, a_2, UriAllowlistChecker> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): UriAllowlistChecker {
        return UriAllowlistChecker(
            scope.get<ConstantsRepository2>(),
        )
    }
}
