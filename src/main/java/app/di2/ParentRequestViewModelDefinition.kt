/*
 * Builds a ParentRequestViewModel as a Koin definition from a single dependency resolved from the
 * scope; parameters supplied by the caller are not read.
 */
package app.di2

import eu.ralnovik.android.parentrequest.ParentRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ParentRequestViewModelDefinition : Function2<Scope, ParametersHolder, ParentRequestViewModel>  {

    override fun invoke(scope: Scope, params: ParametersHolder): ParentRequestViewModel {
        return ParentRequestViewModel(scope.get())
    }

}
