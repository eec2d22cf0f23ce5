/*
 * Wraps the fragment's "childId" argument as the single injection parameter; requireArguments
 * throws when the fragment has no arguments.
 */
package app.cardinfo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ArgumentsChildIdProvider(private val fragment: CardInfoFragment) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment.requireArguments().getString("childId"))
    }
}
