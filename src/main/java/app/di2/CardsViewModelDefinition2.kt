package app.di2

import app.onboarding2.AddressIssueConfirmationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsViewModelDefinition2 :  Function2<Scope, ParametersHolder, AddressIssueConfirmationViewModel> {

    override fun invoke(p1: Scope, p2: ParametersHolder): AddressIssueConfirmationViewModel {
        // Both arguments are resolved by type, so their order follows the constructor's parameter
        // order.
        return AddressIssueConfirmationViewModel(p1.get(), p1.get())
    }

}
