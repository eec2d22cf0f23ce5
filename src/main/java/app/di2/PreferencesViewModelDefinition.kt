package app.di2

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2
import parentselection.SyneTorViewModel

object PreferencesViewModelDefinition : Function2<d_2, a_2, SyneTorViewModel> {

    override fun invoke(p1: d_2, p2: a_2): SyneTorViewModel {
        // Both arguments are positional and follow the constructor's parameter order.
        return SyneTorViewModel(p1.get(), p1.get())
    }
}
