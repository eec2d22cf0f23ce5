package app.di2

import eu.ralnovik.android.data.repositories.ModirumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition of ModirumRegistrationManager, built from the resolved ModirumRepository alone.
 */
internal val DeepLinkHolderSingleDefinition: Scope.(ParametersHolder) -> ModirumRegistrationManager = {
    ModirumRegistrationManager(
        get<ModirumRepository>(),
    )
}
