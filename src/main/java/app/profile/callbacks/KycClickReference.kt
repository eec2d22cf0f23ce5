/*
 * Picks where the KYC entry leads, based on the current user from meRepository. An adult whose
 * profile has a null or empty place of birth goes to OpenAdultBirthPlace first. Everyone else,
 * including a null user, goes to OpenKyc.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import app.extensions2.isAdult
import kotlin.jvm.internal.FunctionReferenceImpl

class KycClickReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, AccountParametersViewModel::class.java, "onKycClick", "onKycClick()V", 0),
    () -> Any? {
    public override fun invoke(): Any {
        val viewModel = this.receiver as AccountParametersViewModel
        val me = viewModel.meRepository.currentMe()
        val placeOfBirth = me?.profile?.placeOfBirth
        // A minor with an empty placeOfBirth also yields false here and goes to OpenKyc.
        val missingBirthPlace = placeOfBirth.isNullOrEmpty() && me != null && me.isAdult()
        if (missingBirthPlace) {
            val action = AccountAction.OpenAdultBirthPlace
            viewModel.navigate(action)
        } else {
            val action = AccountAction.OpenKyc
            viewModel.navigate(action)
        }
        return Unit
    }
}
