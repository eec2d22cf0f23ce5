package app.di2

import android.app.Application
import eu.ralnovik.android.data.repositories.ContactRepository
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope
import app.vault.ContactSyncManager

/**
 * Builds ContactSyncManager on the Application context and ContactRepository. Both arguments are
 * named, so their order here is free.
 */
class ApplicationCardsSingleDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return ContactSyncManager(
            context = scope.get(qualifier = null, clazz = Application::class, parameters = null) as Application,
            repository = scope.get(qualifier = null, clazz = ContactRepository::class, parameters = null) as ContactRepository
        )
    }

    companion object {
        val instance = ApplicationCardsSingleDefinition()
    }
}
