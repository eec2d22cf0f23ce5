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
        // Mirrors the contacts loader, with the beneficiary loading flag set around the family
        // request.
        facade.beneficiariesLoading.value = true
        val meResponse = facade.meRepository.getFamily()
        // Beneficiaries keep their old value when the request yields no data.
        meResponse.data?.let {
            facade.beneficiaries.value = it.beneficiaries
        } ?: run {
            facade.uiEvents.navigate(
                listOf(
                    DialogContent.Message.OneChoice(meResponse.extractErrorMessage()),
                    DialogContent.ErrorSignal,
                )
            )
        }
        facade.beneficiariesLoading.value = false
    }
}
