package app.di2

import eu.ralnovik.android.data.repositories.ModirumRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of ModirumManager, built from the resolved ModirumRepository alone.
 */
internal val DeepLinkHolderSingleDefinition: d_2.(a_2) -> ModirumManager = {
    ModirumManager(
        get<ModirumRepository>() as ModirumRepository,
    )
}
