/*
 * Builds a FriendsPresenter from a caller-supplied ContactsPayload and three dependencies resolved
 * from the scope, and passes the payload third in the constructor call.
 */
package app.di2

import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts2.FriendsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.ContactsPayload
import app.permission.PermissionChecker

/**
 * Factory for [FriendsPresenter]; the first parameter is the payload.
 */
object FraudFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Parameter 0 must be a ContactsPayload. Koin raises an exception if it is absent or of
        // another type, before any lookup runs.
        val (payload: ContactsPayload) = params
        val contactsRepositoryFacade = scope.get<ContactsRepositoryFacade>(null, null)
        val permissionChecker = scope.get<PermissionChecker>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        return FriendsPresenter(contactsRepositoryFacade, permissionChecker, payload, constantsRepository2)
    }
}
