package app.di2

import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualOtherViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object VelleVanItemViewModelDefinition : Function2<d_2, a_2, VelleVanVirtualOtherViewModel> {

    override fun invoke(p1: d_2, p2: a_2): VelleVanVirtualOtherViewModel {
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
