package app.di

import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a new instance with no dependencies each time the definition runs.
 */
val TopupDefinition: d_2.(a_2) -> TopUpLocalDataSource = {
    TopUpLocalDataSource()
}
