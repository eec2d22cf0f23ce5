/*
 * Triggers the repository request matching the account step fixed at construction and returns its
 * outcome as a ResponseWrapper<Unit>, branching the same way PhoneActionUseCase does.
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
import java.util.Date

class SubmitActionUseCase(
    private val meRepository: MeRepository2,
    private val offboardingRepository: RibRepository,
    private val passcodeRepository: PasscodeRepository,
    private val dataStart: Step
) {

    /**
     * PriteLor's birthdate is read as milliseconds since the epoch when wrapped in java.util.Date;
     * ChangePhoneNumber forwards the phone number, passcode and nullable childId.
     */
    suspend fun submit(): ResponseWrapper<Unit> = when (dataStart) {
        is CloseAccount -> {
            // For CloseAccount, canManageFamily() chooses submitRequest over saveRequest, and it
            // is checked on each call.
            if (meRepository.canManageFamily()) {
                offboardingRepository.submitRequest()
            } else {
                offboardingRepository.saveRequest()
            }
        }
        is PriteLor -> passcodeRepository.priteLor(
            dataStart.phoneNumber,
            Date(dataStart.birthdate)
        )
        is ChangePhoneNumber -> meRepository.syncSubscriptionDate(
            dataStart.phoneNumber,
            dataStart.passcode,
            dataStart.childId
        ).mapData(BooleanToUnitMapper.INSTANCE)
    }

    /**
     * Ignores the Boolean? from syncSubscriptionDate, null included, so that branch yields
     * ResponseWrapper<Unit> like the others.
     */
    private class BooleanToUnitMapper private constructor() : (Boolean?) -> Unit {
        override fun invoke(data: Boolean?) = Unit

        companion object {
            val INSTANCE = BooleanToUnitMapper()
        }
    }
}
