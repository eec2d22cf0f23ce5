/*
 * Builds the Koin parameters for the contacts view model: first the fragment's argsDelegate value,
 * then its viewModelParams() result.
 */
package eu.ralnovik.android.payment.contacts

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Suppress("FunctionName")
class ParametersFactory(private val fragment: PaymentSetupContactsFragment) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = fragment.run { parametersOf(argsDelegate.value, viewModelParams()) }
}
