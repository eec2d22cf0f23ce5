/*
 * Koin definition that creates an EmptyHolderFour with no resolved dependencies or parameters.
 */
package app.di2

import app.feedback.EmptyHolderFour
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val EmptySingleDefinition: Scope.(ParametersHolder) -> EmptyHolderFour = { EmptyHolderFour() }
