/*
 * Builds a VelleVanVirtualNotEnoughAdultViewModel whose only dependency, ConstantsRepository2, is
 * resolved unqualified from the given scope. Caller parameters are not read.
 */
package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughAdultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [VelleVanVirtualNotEnoughAdultViewModel].
 */
object VirtualUnitFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // A missing ConstantsRepository2 definition makes this creation fail.
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        return VelleVanVirtualNotEnoughAdultViewModel(constantsRepository2)
    }
}
