/*
 * Builds an ActionFlowImpl for a caller-supplied AccountAction.Step, with PasscodeRepository,
 * RibViewModel and MeRepository2 resolved from the scope.
 */
package app.cards2

import app.account.AccountAction
import app.account.ActionFlowImpl
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.passcode.data.PasscodeRepository
import app.rib.RibViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SetupFlowFactory : Function2<Scope, ParametersHolder, ActionFlowImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): ActionFlowImpl {
        // first definition parameter
        val (nextStep: AccountAction.Step) = params
        val priteLorRepository = scope.get<PasscodeRepository>(PasscodeRepository::class, null, null)
        val offboardingRepository = scope.get<RibViewModel>(RibViewModel::class, null, null)
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        // MeRepository2 is resolved last but passed first; only the constructor's own order
        // matters.
        return ActionFlowImpl(repository, offboardingRepository, priteLorRepository, nextStep)
    }
}
