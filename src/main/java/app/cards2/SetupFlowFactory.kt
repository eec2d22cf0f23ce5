package app.cards2

import app.account.AccountAction
import app.account.ActionFlowImpl
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.passcode.data.PasscodeRepository
import app.rib.RibViewModel

object SetupFlowFactory : Function2<yz.d_2, vz.a_2, ActionFlowImpl> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): ActionFlowImpl {
        // first definition parameter
        val (nextStep: AccountAction.DataStart) = params
        val priteLorRepository = scope.a<PasscodeRepository>(null, PasscodeRepository::class, null)
        val offboardingRepository = scope.a<RibViewModel>(null, RibViewModel::class, null)
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        // MeRepository2 is resolved last but passed first; the constructor order is me,
        // RibViewModel, PasscodeRepository, step.
        return ActionFlowImpl(repository, offboardingRepository, priteLorRepository, nextStep)
    }
}
