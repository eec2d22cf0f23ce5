package app.di2

import vz.b_2

/**
 * Supplies the key as parameters each time the lookup is invoked.
 */
class ResourceKeyLookup(private val key: String) : Function0<Any> {
    // Wraps the key as injection parameters.
    override fun invoke(): Any = b_2.a(key)
}
