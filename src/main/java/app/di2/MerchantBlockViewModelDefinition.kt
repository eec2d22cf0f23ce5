package app.di2

import app.lormelia.LormeLiaViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object MerchantBlockViewModelDefinition : Function2<d_2, a_2, LormeLiaViewModel> {

    override fun invoke(p1: d_2, p2: a_2): LormeLiaViewModel {
        // cardId comes from the call parameters and must sit in the seventh constructor slot,
        // between the scope-resolved values.
        val (cardId: String) = p2
        return LormeLiaViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            cardId,
            p1.get()
        )
    }

}
