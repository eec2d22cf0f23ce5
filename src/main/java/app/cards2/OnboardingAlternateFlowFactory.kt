package app.cards2

import app.account.AccountAction
import app.account.SubmitActionUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.passcode.data.PasscodeRepository
import app.rib.RibViewModel

object OnboardingAlternateFlowFactory : Function2<yz.d_2, vz.a_2, SubmitActionUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): SubmitActionUseCase {
        // first definition parameter
        val (priteLorStep: AccountAction.DataStart) = params
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        val priteLorRepository = scope.a<PasscodeRepository>(null, PasscodeRepository::class, null)
        val offboardingRepository = scope.a<RibViewModel>(null, RibViewModel::class, null)
        // The RibViewModel goes before the PasscodeRepository here, unlike the order in which they
        // are resolved.
        return SubmitActionUseCase(repository, offboardingRepository, priteLorRepository, priteLorStep)
    }
}
