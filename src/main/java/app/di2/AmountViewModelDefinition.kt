package app.di2

import privalor.PrivaLorViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

internal object AmountViewModelDefinition : Function2<d_2, a_2, PrivaLorViewModel> {

    override fun invoke(p1: d_2, p2: a_2): PrivaLorViewModel {
        // The first parameter component must be a Float or null; the remaining arguments are resolved from
        // the scope.
        val (amount: Float?) = p2
        return PrivaLorViewModel(
            amount,
            p1.get(),
            p1.get(),
            p1.get()
        )
    }

}
