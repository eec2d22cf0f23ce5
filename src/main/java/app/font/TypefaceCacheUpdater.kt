/*
 * Callback that writes a load result into the shared typeface cache.
 */
package app.font

class TypefaceCacheUpdater(val cacheHolder: TypefaceCache, val request: TypefaceRequest) :
    Function1<LoadResult, Unit> {
    private fun cacheTypeface(result: LoadResult) {
        synchronized(cacheHolder.lock) {
            // Only completed results are kept, and an incomplete one clears the request's entry.
            if (result.isCompleted) {
                cacheHolder.cache.put(request, result)
            } else {
                cacheHolder.cache.remove(request)
            }
        }
    }

    override fun invoke(obj: LoadResult) {
        cacheTypeface(obj)
    }
}
