package app.cards2

import app.account.AccountAction
import app.account.PhoneActionUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.passcode.data.PasscodeRepository
import app.rib.RibViewModel

object OnboardingFlowFactory : Function2<yz.d_2, vz.a_2, PhoneActionUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): PhoneActionUseCase {
        // first definition parameter
        val (nextStep: AccountAction.DataStart) = params
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        val priteLorRepository = scope.a<PasscodeRepository>(null, PasscodeRepository::class, null)
        val repositoryList = scope.a<RibViewModel>(null, RibViewModel::class, null)
        // The constructor order differs from the resolution order: RibViewModel goes second,
        // PasscodeRepository third.
        return PhoneActionUseCase(repository, repositoryList, priteLorRepository, nextStep)
    }
}
