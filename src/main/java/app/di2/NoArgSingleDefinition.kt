package app.di2

import app.dialogs.BankCodeValidator
import vz.a_2
import yz.d_2

/**
 * Definition of BankCodeValidator, built with no dependencies or parameters.
 */
internal val NoArgSingleDefinition: d_2.(a_2) -> BankCodeValidator = { BankCodeValidator() }
