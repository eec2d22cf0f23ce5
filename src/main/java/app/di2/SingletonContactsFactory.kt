/*
 * Assembles a ContactsRepositoryFacade from five dependencies resolved from the scope, including
 * PermissionChecker, and passes them in lookup order. No caller parameters are read.
 */
package app.di2

import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.ContactRepository
import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.permission.PermissionChecker
import app.vault.ContactSyncManager

/**
 * Factory for [ContactsRepositoryFacade].
 */
object SingletonContactsFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each lookup is unqualified and sends no parameters, so the PermissionChecker resolved
        // here is the scope's default definition of that type. Any missing type stops creation.
        val contactRepository = scope.get<ContactRepository>(null, null)
        val contactSyncManager = scope.get<ContactSyncManager>(null, null)
        val feedbackEventBus = scope.get<FeedbackEventBus>(null, null)
        val permissionChecker = scope.get<PermissionChecker>(null, null)
        val constantsRepository2 = scope.get<ConstantsRepository2>(null, null)
        return ContactsRepositoryFacade(contactRepository, contactSyncManager, feedbackEventBus, permissionChecker, constantsRepository2)
    }
}
