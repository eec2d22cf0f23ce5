/*
 * Supplies Koin with a definition that builds a ModirumPaymentViewModel around the scope's
 * ModirumRegistrationManager. Parameters are ignored, and the lookup throws without that
 * registration.
 */
package app.di2

import eu.ralnovik.android.modirum.ModirumPaymentViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ModirumViewModelDefinition: Function2<Scope, ParametersHolder, ModirumPaymentViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ModirumPaymentViewModel {
        return ModirumPaymentViewModel(scope.get<ModirumRegistrationManager>())
    }
}
