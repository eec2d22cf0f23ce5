/*
 * Reads the saved promo code, validates it through the plan refresh use case, then refetches
 * constants, showing each failure as an error dialog. It returns false only when the promo code
 * and a follow-up validation with null both fail.
 */
package app.plans2

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.preferences.DataStore

class PromoCodeApplyLambda(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): Boolean {
        val promo = viewModel.kDataStore.getPromoField(DataStore.PromoField.PROMO_CODE)
        val result = viewModel.refreshPlanUseCase.validate(promo)

        if (result.errors != null) {
            viewModel.feedbackManager.sendAll(
                listOf(DialogContent.Message.Error(result.extractErrorMessage())))
            // After a promo failure, validation is retried with null; only if that also fails does
            // the call stop early and skip the constants fetch.
            if (viewModel.refreshPlanUseCase.validate(null).errors != null) return false
        }

        val constantsResult = viewModel.constantsRepository.fetchConstants(false)
        if (constantsResult.errors != null) {
            viewModel.feedbackManager.sendAll(
                listOf(DialogContent.Message.Error(constantsResult.extractErrorMessage())))
        }
        // A constants error is shown to the user but does not change the result.
        return true
    }

}
