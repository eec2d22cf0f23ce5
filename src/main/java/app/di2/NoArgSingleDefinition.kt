package app.di2

import app.dialogs.BankCodeValidator
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Definition of BankCodeValidator, built with no dependencies or parameters.
 */
internal val NoArgSingleDefinition: d_2.(a_2) -> BankCodeValidator = { BankCodeValidator() }
