package app.di2

import app.payment.ContactsArgs
import vz.b_2

/**
 * Supplies the contacts arguments as parameters each time the lookup is invoked.
 */
class ResourceSourceLookup(private val source: ContactsArgs) : Function0<Any> {
    // Wraps the arguments as injection parameters.
    override fun invoke(): Any = b_2.a(source)
}
