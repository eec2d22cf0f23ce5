/*
 * Builds a VelleVanVirtualOtherViewModel for Koin from a card id supplied by the caller and three
 * dependencies resolved from the scope.
 */
package app.di2

import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualOtherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VelleVanItemViewModelDefinition : Function2<Scope, ParametersHolder, VelleVanVirtualOtherViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): VelleVanVirtualOtherViewModel {
        // The caller must pass the card id as the first parameter.
        val (cardId: String) = params
        return VelleVanVirtualOtherViewModel(
            cardId,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
