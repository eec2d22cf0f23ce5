package app.di2

import app.payment.ContactsArgs
import org.koin.core.parameter.parametersOf

/**
 * Supplies the contacts arguments as parameters each time the lookup is invoked.
 */
class ResourceSourceLookup(private val source: ContactsArgs) : Function0<Any> {
    // Wraps the arguments as injection parameters.
    override fun invoke(): Any = parametersOf(source)
}
