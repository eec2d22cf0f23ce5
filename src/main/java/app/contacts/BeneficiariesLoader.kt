/*
 * Fetches the current user through the me repository and publishes its beneficiaries to the
 * facade, or queues an error dialog message when the response carries no data.
 */
package app.contacts

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import kotlinx.coroutines.CoroutineScope

class BeneficiariesLoader(
    private val facade: ContactsRepositoryFacade,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        // Mirrors the contacts loader, with the beneficiary loading flag set around the me
        // request.
        facade.beneficiariesLoading.value = true
        val meResponse = facade.meRepository.getMe()
        meResponse.data?.let {
            facade.beneficiaries.value = it.beneficiaries
        } ?: run {
            facade.uiEvents.offer(DialogContent.Message.Error(meResponse.extractErrorMessage()))
        }
        // Cleared after either branch, so the flag ends false on success and on error.
        facade.beneficiariesLoading.value = false
    }
}
