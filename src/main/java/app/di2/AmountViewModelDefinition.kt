package app.di2

import privalor.PrivaLorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AmountViewModelDefinition : Function2<Scope, ParametersHolder, PrivaLorViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): PrivaLorViewModel {
        // The first parameter component must be a Float or null; the remaining arguments are resolved from
        // the scope.
        val (amount: Float?) = params
        return PrivaLorViewModel(
            amount,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
