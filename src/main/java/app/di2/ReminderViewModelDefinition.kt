/*
 * Builds a FeedbackViewModel as a Koin definition from three dependencies resolved from the scope;
 * parameters passed by the caller are ignored.
 */
package app.di2

import ui.acquisition.FeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReminderViewModelDefinition : Function2<Scope, ParametersHolder, FeedbackViewModel>{

    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackViewModel {
        return FeedbackViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
