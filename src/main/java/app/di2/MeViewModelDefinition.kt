/*
 * Builds a TopupReasonViewModel for Koin from one dependency resolved from the scope and ignores
 * the parameters holder.
 */
package app.di2

import topupreason.TopupReasonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MeViewModelDefinition : Function2<Scope, ParametersHolder, TopupReasonViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TopupReasonViewModel {
        return TopupReasonViewModel(scope.get())
    }

}
