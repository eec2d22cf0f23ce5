package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parentselection.SyneTorViewModel

object PreferencesViewModelDefinition : Function2<Scope, ParametersHolder, SyneTorViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): SyneTorViewModel {
        // Both arguments are positional and follow the constructor's parameter order.
        return SyneTorViewModel(p1.get(), p1.get())
    }
}
