package app.di2

import app.feedback.FeedbackEventBus
import org.koin.core.scope.Scope
import customerservice.CustomerServiceFacade
import almefen.ModirumDisableViewModel
import eu.ralnovik.android.data.repositories.ModirumRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder

object ModirumDisableViewModelDefinition : Function2<Scope, ParametersHolder, ModirumDisableViewModel> {

    /**
     * Needs one String parameter at index 0; it is bound under the name isEligible but passed to
     * the view model as accountId.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ModirumDisableViewModel {
        // Destructuring throws if the parameters are empty or the first element is not a String.
        val (isEligible: String) = parameters
        return ModirumDisableViewModel(
            meRepository = scope.get<MeRepository2>(),
            modirumRepository = scope.get<ModirumRepository>(),
            feedbackManager = scope.get<FeedbackEventBus>(),
            customerServiceFacade = scope.get<CustomerServiceFacade>(),
            accountId = isEligible
        )
    }
}
