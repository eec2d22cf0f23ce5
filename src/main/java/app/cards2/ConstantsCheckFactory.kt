package app.cards2

import app.constants.ConstantsRepository2
import vz.a_2
import yz.d_2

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
