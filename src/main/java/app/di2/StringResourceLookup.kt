package app.di2

import org.koin.core.parameter.parametersOf


/**
 * Supplies the key as parameters each time the lookup is invoked.
 */
class StringResourceLookup(private val key: String) : Function0<Any> {
    // Wraps the key as injection parameters.
    override fun invoke(): Any = parametersOf(key)
}
