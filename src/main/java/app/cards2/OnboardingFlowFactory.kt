/*
 * Builds a PhoneActionUseCase for a caller-supplied AccountAction.Step, resolving MeRepository2,
 * PasscodeRepository and RibViewModel from the scope.
 */
package app.cards2

import app.account.AccountAction
import app.account.PhoneActionUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.passcode.data.PasscodeRepository
import app.rib.RibViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardingFlowFactory : Function2<Scope, ParametersHolder, PhoneActionUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): PhoneActionUseCase {
        // first definition parameter
        val (nextStep: AccountAction.Step) = params
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        val priteLorRepository = scope.get<PasscodeRepository>(PasscodeRepository::class, null, null)
        val repositoryList = scope.get<RibViewModel>(RibViewModel::class, null, null)
        // The constructor order puts RibViewModel second and PasscodeRepository third.
        return PhoneActionUseCase(repository, repositoryList, priteLorRepository, nextStep)
    }
}
