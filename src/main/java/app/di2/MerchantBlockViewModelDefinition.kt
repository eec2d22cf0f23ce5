/*
 * Builds a LormeLiaViewModel for Koin from a card id supplied by the caller plus seven
 * dependencies resolved from the scope.
 */
package app.di2

import app.lormelia.LormeLiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MerchantBlockViewModelDefinition : Function2<Scope, ParametersHolder, LormeLiaViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): LormeLiaViewModel {
        // The caller must pass the card id as the first parameter.
        val (cardId: String) = params
        return LormeLiaViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            cardId,
            scope.get()
        )
    }

}
