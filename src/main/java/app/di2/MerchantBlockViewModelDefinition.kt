package app.di2

import app.lormelia.LormeLiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MerchantBlockViewModelDefinition : Function2<Scope, ParametersHolder, LormeLiaViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): LormeLiaViewModel {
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
