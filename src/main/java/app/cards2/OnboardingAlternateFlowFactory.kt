/*
 * Builds a SubmitActionUseCase for a caller-supplied AccountAction.Step, with MeRepository2,
 * PasscodeRepository and RibViewModel taken from the scope.
 */
package app.cards2

import app.account.AccountAction
import app.account.SubmitActionUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.passcode.data.PasscodeRepository
import app.rib.RibViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardingAlternateFlowFactory : Function2<Scope, ParametersHolder, SubmitActionUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitActionUseCase {
        // first definition parameter
        val (priteLorStep: AccountAction.Step) = params
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        val priteLorRepository = scope.get<PasscodeRepository>(PasscodeRepository::class, null, null)
        val offboardingRepository = scope.get<RibViewModel>(RibViewModel::class, null, null)
        // RibViewModel goes before PasscodeRepository here, unlike the lookup order above.
        return SubmitActionUseCase(repository, offboardingRepository, priteLorRepository, priteLorStep)
    }
}
