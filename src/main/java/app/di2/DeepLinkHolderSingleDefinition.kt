package app.di2

import eu.ralnovik.android.data.repositories.ModirumRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of ModirumRegistrationManager, built from the resolved ModirumRepository alone.
 */
internal val DeepLinkHolderSingleDefinition: d_2.(a_2) -> ModirumRegistrationManager = {
    ModirumRegistrationManager(
        get<ModirumRepository>() as ModirumRepository,
    )
}
