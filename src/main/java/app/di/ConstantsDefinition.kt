package app.di

import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import vz.a_2
import yz.d_2

/**
 * Produces ConstantsRepository2, which wraps a ConstantsRepository resolved from the same scope
 * together with the ConstantsCache.
 */
object ConstantsDefinition : Function2<d_2, a_2, ConstantsRepository2> {
    override fun invoke(scope: d_2, parameters: a_2): ConstantsRepository2 {
        return ConstantsRepository2(
            scope.a(null, ConstantsRepository::class, null) as ConstantsRepository,
            scope.a(null, ConstantsCache::class, null) as ConstantsCache
        )
    }

}
