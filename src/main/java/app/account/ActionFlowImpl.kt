/*
 * Supplies the response stream for one account step by delegating the whole Flow to a repository
 * stream. The stream is chosen once, at construction, from the step's subclass.
 */
package app.account

import app.account.AccountAction.Step
import app.account.AccountAction.Step.ChangePhoneNumber
import app.account.AccountAction.Step.CloseAccount
import app.account.AccountAction.Step.PriteLor
import app.passcode.data.PasscodeRepository
import app.passcode.data.RetryOtpResponseEntity
import app.rib.RibRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Only the chosen stream is retained; for PriteLor and ChangePhoneNumber, filterNotNull drops null
 * emissions before collectors see them.
 */
class ActionFlowImpl(
    meRepository: MeRepository2,
    offboardingRepository: RibRepository,
    passcodeRepository: PasscodeRepository,
    dataStart: Step
) : ActionFlow,
    Flow<RetryOtpResponseEntity> by when (dataStart) {
        is PriteLor -> passcodeRepository.retryFlow.filterNotNull()
        is CloseAccount -> offboardingRepository.entityFlow()
        is ChangePhoneNumber -> meRepository.subscriptionDateFlow.filterNotNull()
    }
