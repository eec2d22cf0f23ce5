/*
 * Sends a user-entered code to the repository call that matches the account step fixed at
 * construction, returning the outcome as a ResponseWrapper<Unit>.
 */
package app.account

import app.account.AccountAction.Step
import app.account.AccountAction.Step.ChangePhoneNumber
import app.account.AccountAction.Step.CloseAccount
import app.account.AccountAction.Step.PriteLor
import app.passcode.data.PasscodeRepository
import app.rib.RibRepository
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.me.MeRepository2

class PhoneActionUseCase(
    private val meRepository: MeRepository2,
    private val offboardingRepository: RibRepository,
    private val passcodeRepository: PasscodeRepository,
    private val dataStart: Step
) {

    suspend fun submitCode(code: String): ResponseWrapper<Unit> = when (dataStart) {
        is CloseAccount -> {
            // For CloseAccount, canManageFamily() decides between retryClosure and confirmChange,
            // and it is queried on every submission rather than cached.
            if (meRepository.canManageFamily()) {
                offboardingRepository.retryClosure(code)
            } else {
                offboardingRepository.confirmChange(code)
            }
        }
        is PriteLor -> passcodeRepository.verifyOtp(
            dataStart.phoneNumber,
            code
        )
        is ChangePhoneNumber -> meRepository.remoteDataSource.confirmPhoneNumber(code, dataStart.childId)
            .mapData(ToUnitMapper.INSTANCE)
    }

    /**
     * Discards the String payload from confirmPhoneNumber so the ChangePhoneNumber branch returns
     * Unit like the other branches; one shared instance is reused.
     */
    private class ToUnitMapper private constructor() : (String) -> Unit {
        override fun invoke(data: String) = Unit

        companion object {
            val INSTANCE = ToUnitMapper()
        }
    }
}
