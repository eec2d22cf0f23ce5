package app.di2

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object SettingsViewModelDefinition : Function2<d_2, a_2, sollabex.InvitedViewModel> {

    override fun invoke(p1: d_2, p2: a_2): sollabex.InvitedViewModel {
        // The single constructor argument is resolved from the scope by type.
        return sollabex.InvitedViewModel(p1.get())
    }

}
