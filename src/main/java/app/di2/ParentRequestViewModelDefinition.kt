package app.di2

import eu.ralnovik.android.parentrequest.ParentRequestViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object ParentRequestViewModelDefinition : Function2<d_2, a_2, ParentRequestViewModel>  {

    override fun invoke(p1: d_2, p2: a_2): ParentRequestViewModel {
        // The single dependency is resolved from the scope by the constructor's parameter type.
        return ParentRequestViewModel(p1.get())
    }

}
