package testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * androidx FileProvider keeps each authority's roots in a static cache, read off the first test's app folders; every
 * Robolectric test gets new ones, so a later test's files lay outside the cached roots ("Failed to find configured
 * root"). In a real process the app's folders never change. Before each test, empty the cache.
 */
class FileProviderCacheReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val type = try {
            Class.forName("androidx.core.content.FileProvider", false, Thread.currentThread().contextClassLoader)
        } catch (e: ClassNotFoundException) {
            return
        }
        val cache = type.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>
        synchronized(cache) { cache.clear() }
    }
}
