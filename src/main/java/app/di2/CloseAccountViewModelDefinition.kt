/*
 * Builds an OffboardingTeenCloseAccountViewModel as an internal Koin definition, visible only
 * within this module, whose single dependency comes from the scope and which ignores the
 * parameters.
 */
package app.di2

import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CloseAccountViewModelDefinition : Function2<Scope, ParametersHolder, OffboardingTeenCloseAccountViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): OffboardingTeenCloseAccountViewModel {
        return OffboardingTeenCloseAccountViewModel(scope.get())
    }

}
