/*
 * Builds a ReorderVirtualHackedViewModel for Koin from a card id and a vault id supplied by the
 * caller, plus five dependencies resolved from the scope.
 */
package app.di2

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualHackedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VelleVanViewModelDefinition : Function2<Scope, ParametersHolder, ReorderVirtualHackedViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ReorderVirtualHackedViewModel {
        // Both values are Strings read by position, so a caller that passes the vault id first
        // swaps them with no type error.
        val (cardId: String, vaultId: String) = params
        return ReorderVirtualHackedViewModel(
            cardId,
            vaultId,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
