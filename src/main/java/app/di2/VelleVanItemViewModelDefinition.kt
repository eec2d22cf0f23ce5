package app.di2

import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualOtherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VelleVanItemViewModelDefinition : Function2<Scope, ParametersHolder, VelleVanVirtualOtherViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): VelleVanVirtualOtherViewModel {
        // The first parameter component must be a String card id; it goes first, ahead of the
        // scope-resolved values.
        val (cardId: String) = p2
        return VelleVanVirtualOtherViewModel(
            cardId,
            p1.get(),
            p1.get(),
            p1.get()
        )
    }

}
