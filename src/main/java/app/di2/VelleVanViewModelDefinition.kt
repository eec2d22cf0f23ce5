package app.di2

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualHackedViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object VelleVanViewModelDefinition : Function2<d_2, a_2, ReorderVirtualHackedViewModel> {

    override fun invoke(p1: d_2, p2: a_2): ReorderVirtualHackedViewModel {
        // The caller must pass cardId first and vaultId second, both Strings; swapping them would
        // go unnoticed because the types match.
        val (cardId: String, vaultId: String) = p2
        return ReorderVirtualHackedViewModel(
            cardId,
            vaultId,
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }

}
