/*
 * Applies an update-or-append change to a list held in a TimedCache and stores the result, with an
 * extension that calls it on the cache directly.
 */
package app.storage

object ListUpdater {

    // Transforms every item matching the predicate, or appends transform(null) when none matches.
    suspend fun <T : Any> mapMatching(
        cache: TimedCache<List<T>>,
        transform: (current: T?) -> T,
        predicate: (T) -> Boolean
    ) {
        // An empty or null cache counts as an empty list, so the first call yields a single item.
        val current = cache.value.orEmpty()

        // Given [a, b] where only b matches, the result is [a, transform(b)]; if nothing matches,
        // it is [a, b, transform(null)].
        val updated = if (current.any(predicate)) {
            current.map { item -> if (predicate(item)) transform(item) else item }
        } else {
            val fresh = current.toMutableList()
            fresh.add(transform(null))
            fresh
        }

        // The list is never null, so this store always happens and resets the cache's timestamp.
        cache.store(updated, force = false)
    }
}

/** [ListUpdater.mapMatching] on this cache. */
suspend fun <T : Any> TimedCache<List<T>>.mapAndStore(transform: (current: T?) -> T, updatePredicate: (T) -> Boolean) =
    ListUpdater.mapMatching(this, transform, updatePredicate)
