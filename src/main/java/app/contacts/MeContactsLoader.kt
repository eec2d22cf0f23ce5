/*
 * Loads the current user's contacts into the facade while the shared loading flag is set, and sets
 * isLorviNiaEnabled; a response without data queues an error dialog instead.
 */
package app.contacts

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import kotlinx.coroutines.CoroutineScope

class MeContactsLoader(
    private val facade: ContactsRepositoryFacade,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        facade.loading.value = true
        val meResponse = facade.meRepository.getMe()
        meResponse.data?.let {
            facade.meContacts.value = it.contacts
            // True exactly when the profile has a non-null username; a null profile gives false.
            facade.isLorviNiaEnabled.value = it.profile?.username != null
        } ?: run {
            facade.uiEvents.offer(DialogContent.Message.Error(meResponse.extractErrorMessage()))
        }
        facade.loading.value = false
    }
}
