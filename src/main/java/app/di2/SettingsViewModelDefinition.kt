package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelDefinition : Function2<Scope, ParametersHolder, sollabex.InvitedViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): sollabex.InvitedViewModel {
        // The single constructor argument is resolved from the scope by type.
        return sollabex.InvitedViewModel(p1.get())
    }

}
