/*
 * Builds a ContactSyncManager from the Application and the contact repository held in the scope,
 * and uses no caller parameters.
 */
package app.di2

import android.app.Application
import eu.ralnovik.android.data.repositories.ContactRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vault.ContactSyncManager

class ApplicationCardsSingleDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The arguments are named, so reordering them here does not change which value reaches
        // which parameter.
        return ContactSyncManager(
            application = scope.get<Application>(),
            contactsRepository = scope.get<ContactRepository>()
        )
    }

    companion object {
        val instance = ApplicationCardsSingleDefinition()
    }
}
