package app.di

import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Produces ConstantsRepository2, which wraps a ConstantsRepository resolved from the same scope
 * together with the ConstantsCache.
 */
object ConstantsDefinition : Function2<d_2, a_2, ConstantsRepository2> {
    override fun invoke(scope: d_2, parameters: a_2): ConstantsRepository2 {
        return ConstantsRepository2(
            scope.get<ConstantsRepository>() as ConstantsRepository,
            scope.get<ConstantsCache>() as ConstantsCache
        )
    }

}
