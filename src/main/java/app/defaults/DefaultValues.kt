/*
 * Exposes a zero-valued Int field to Java callers as a static constant.
 */
package app.defaults

import java.util.LinkedHashMap

object DefaultValues {
    @JvmField
    val Int = 0

    init {
        LinkedHashMap<Any, Any>()
    }
}
