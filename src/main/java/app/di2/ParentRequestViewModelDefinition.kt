package app.di2

import eu.ralnovik.android.parentrequest.ParentRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ParentRequestViewModelDefinition : Function2<Scope, ParametersHolder, ParentRequestViewModel>  {

    override fun invoke(p1: Scope, p2: ParametersHolder): ParentRequestViewModel {
        // The single dependency is resolved from the scope by the constructor's parameter type.
        return ParentRequestViewModel(p1.get())
    }

}
