/*
 * Registers the current user with Intercom synchronously. It first logs out any earlier Intercom
 * user. It then registers an anonymous user when no user is given, or an identified user built
 * from the user's id, email, name, phone and type.
 */
package app.intercom

import app.extensions.decodeBase64
import eu.ralnovik.android.data.models.Me
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import customerservice.CustomerServiceFacade
import logging.Logger

class RegisterIntercomUserCoroutine(
    private val user: Me?,
    private val facade: CustomerServiceFacade
) {
    fun run() {
        // Logging out first keeps the earlier identity from carrying over into the new
        // registration.
        Intercom.client().logout()

        if (user == null) registerUnloggedClient(facade)
        else registerLoggedClient(facade, user)
    }

    private fun registerLoggedClient(
        facade: CustomerServiceFacade,
        user: Me
    ) {
        Logger.d("IntercomCustomerServiceFacade --- registerLoggedClient ${user.id}")

        // The last "/" segment of the decoded id becomes the Intercom user id; for example,
        // decoded text "a/b/42" gives "42". A null id falls back to "unknown_user".
        val userId = user.id?.decodeBase64()?.split("/")?.last() ?: "unknown_user"
        val userEmail = user.email ?: "unknown_user"
        val userAttributes = UserAttributes.Builder()
            .withUserId(userId)
            .withName("${user.profile?.firstName} ${user.profile?.lastName}")
            .withEmail(userEmail)
            .withPhone(user.phoneNumber)
            .withCustomAttribute("user_type", user.type?.name)
            .build()
        val unregisterCheck = Registration.create()
            .withUserId(userId)
            .withEmail(userEmail)
            .withUserAttributes(userAttributes)

        Intercom.client().also {
            // The hash, when present, is set before registerIdentifiedUser so that the identified
            // registration carries it.
            user.intercomHashes?.android?.let { hash ->
                it.setUserHash(hash)
            }
            it.registerIdentifiedUser(unregisterCheck)
            // After registration, the same attributes are sent again as a user update.
            it.updateUser(userAttributes)
        }
    }

    private fun registerUnloggedClient(facade: CustomerServiceFacade) {
        Logger.d("IntercomCustomerServiceFacade --- registerUnloggedClient")
        Intercom.client().registerUnidentifiedUser()
    }
}
