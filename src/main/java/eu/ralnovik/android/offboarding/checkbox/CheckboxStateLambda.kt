/*
 * Picks the next offboarding step once the checkbox screen is done. It loads the offboarding infos
 * and checks family accounts before self accounts. A closable side with a positive balance goes to
 * Rib. Otherwise it runs a submit (family) or save (self) request on the repository's coroutine
 * context and then opens Otp. When neither side is closable, it goes to TooMuchMoney or
 * ContactLove.
 */
package eu.ralnovik.android.offboarding.checkbox

import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel.Action
import app.extensions2.extractErrorMessage
import app.extensions2.isAdult
import app.feedback.DialogContent
import kotlinx.coroutines.withContext
import app.rib.SaveRequestLambda
import app.rib.SubmitRequestLambda

internal suspend fun OffboardingCheckboxViewModel.checkboxState(phoneNumber: String) {
    val infos = getOffboardingInfosUseCase.loadInfos(null)
    val data = infos.data
    if (data != null) {
        val familyGlobalBalance = data.familyGlobalBalance
        val selfGlobalBalance = data.selfGlobalBalance

        val isFamilyAccountsClosable = data.familyAccountsClosable
        val isSelfAccountsClosable = data.selfAccountClosable

        if (isFamilyAccountsClosable) {
            // A balance of exactly 0.0 counts as empty, so it sends the request instead of opening
            // Rib.
            if (familyGlobalBalance > 0.0) {
                navigate(Action.Rib)
            } else {
                val submitRes = withContext(
                    offboardingRepository.coroutineContext
                ) { SubmitRequestLambda(offboardingRepository, null)() }

                // An error whose path contains otp_sent_recently still leads to Otp, the same as
                // success. Any other error hides the dialog and shows the message, with no
                // navigation.
                if (submitRes.errors?.any { it.path?.contains("otp_sent_recently") ?: false } == true) {
                    navigate(Action.Otp(phoneNumber))
                } else if (!submitRes.errors.isNullOrEmpty()) {
                    feedbackManager.sendAll(listOf(DialogContent.Hidden, DialogContent.Message.Error(submitRes.extractErrorMessage())))
                } else {
                    navigate(Action.Otp(phoneNumber))
                }
            }
        } else if (isSelfAccountsClosable) {
            if (selfGlobalBalance > 0.0) {
                navigate(Action.Rib)
            } else {
                val saveRes = withContext(
                    offboardingRepository.coroutineContext
                ) { SaveRequestLambda(offboardingRepository, null)() }

                if (saveRes.errors?.any { it.path?.contains("otp_sent_recently") ?: false } == true) {
                    navigate(Action.Otp(phoneNumber))
                } else if (!saveRes.errors.isNullOrEmpty()) {
                    feedbackManager.sendAll(listOf(DialogContent.Hidden, DialogContent.Message.Error(saveRes.extractErrorMessage())))
                } else {
                    navigate(Action.Otp(phoneNumber))
                }
            }
        } else {
            // A balance of 100.0 or more blocks closing. For example, an adult with a self balance
            // of 150.0 gets TooMuchMoney. A non-adult with that balance falls through to the
            // family check.
            val meIsAdult = meRepository.getMe()?.isAdult() == true
            if (meIsAdult && selfGlobalBalance >= 100.0) {
                navigate(Action.TooMuchMoney)
            } else {
                if (meRepository.canManageFamily() && familyGlobalBalance >= 100.0) {
                    navigate(Action.TooMuchMoney)
                } else {
                    navigate(Action.ContactLove)
                }
            }
        }
    } else {
        // Null data means the infos did not load. Only the error is shown, and nothing navigates.
        feedbackManager.offer(DialogContent.Message.ErrorRed(infos.extractErrorMessage()))
        return
    }
}
