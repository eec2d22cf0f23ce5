/*
 * Wraps a TimedCache of constants entities, built with a 300000L argument.
 */
package app.constants

import app.storage.TimedCache

class ConstantsCache {
    val cache = TimedCache<ConstantsEntity>(300000L)
}
