/*
 * Wraps a value so that each scope string receives it at most once; repeat calls for a scope
 * return null.
 */
package app.di2

class Event<out T>(val content: T) {
    private val handledScopes = HashSet<String>()
    fun getContentIfNotHandled(scope: String): T? {
        val contentOrNullIfHandled: T? = if (handledScopes.contains(scope)) {
            null
        } else {
            handledScopes.add(scope)
            content
        }
        return contentOrNullIfHandled
    }
}
