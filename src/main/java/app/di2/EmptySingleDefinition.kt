package app.di2

import app.feedback.EmptyHolderFour
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of EmptyHolderFour, built with no dependencies or parameters.
 */
internal val EmptySingleDefinition: d_2.(a_2) -> EmptyHolderFour = { EmptyHolderFour() }
