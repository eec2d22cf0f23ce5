/*
 * Builds an AddressIssueConfirmationViewModel for Koin from two dependencies resolved from the
 * scope; the parameters holder is not read.
 */
package app.di2

import app.onboarding2.AddressIssueConfirmationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsViewModelDefinition2 :  Function2<Scope, ParametersHolder, AddressIssueConfirmationViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): AddressIssueConfirmationViewModel {
        // Each get() takes its type from the matching constructor parameter.
        return AddressIssueConfirmationViewModel(scope.get(), scope.get())
    }

}
