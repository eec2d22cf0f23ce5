/*
 * Builds a SyneTorViewModel for Koin from two dependencies resolved from the scope and ignores the
 * parameters holder.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parentselection.SyneTorViewModel

object PreferencesViewModelDefinition : Function2<Scope, ParametersHolder, SyneTorViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): SyneTorViewModel {
        return SyneTorViewModel(scope.get(), scope.get())
    }
}
