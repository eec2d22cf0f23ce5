package app.di2

import app.onboarding2.AddressIssueConfirmationViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object CardsViewModelDefinition2 :  Function2<d_2, a_2, AddressIssueConfirmationViewModel> {

    override fun invoke(p1: d_2, p2: a_2): AddressIssueConfirmationViewModel {
        // Both arguments are resolved by type, so their order follows the constructor's parameter
        // order.
        return AddressIssueConfirmationViewModel(p1.get(), p1.get())
    }

}
