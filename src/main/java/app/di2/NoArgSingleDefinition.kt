/*
 * Koin definition that creates a BankCodeValidator without resolving dependencies or reading
 * parameters.
 */
package app.di2

import app.dialogs.BankCodeValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val NoArgSingleDefinition: Scope.(ParametersHolder) -> BankCodeValidator = { BankCodeValidator() }
