/*
 * Builds a sollabex.InvitedViewModel for Koin from one dependency resolved from the scope; the
 * parameters holder is not read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelDefinition : Function2<Scope, ParametersHolder, sollabex.InvitedViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): sollabex.InvitedViewModel {
        return sollabex.InvitedViewModel(scope.get())
    }

}
