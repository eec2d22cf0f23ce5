/*
 * Creates a NotEnoughChildViewModel from the constants and me repositories resolved in the given
 * scope, ignoring any parameters.
 */
package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.NotEnoughChildViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [NotEnoughChildViewModel].
 */
object VirtualReorderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        val meRepository2 = scope.get<MeRepository2>(null, null)
        // Order matters: constantsRepository2 is the first constructor argument and meRepository2
        // the second.
        return NotEnoughChildViewModel(constantsRepository2, meRepository2)
    }
}
