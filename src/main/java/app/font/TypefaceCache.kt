/*
 * Holds a cache keyed by request and the lock that guards it.
 */
package app.font

import caches.KeyedCache
import platform.LockObject

class TypefaceCache {
    val cache = KeyedCache<TypefaceRequest, LoadResult>()
    val lock = LockObject()
}
