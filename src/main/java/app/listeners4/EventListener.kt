package app.listeners4

/** The lifecycle events the listeners4 dispatch lambdas forward to a registered listener. */
interface EventListener {
    fun onStarted()
    fun onLoaded()
    fun onRestored()
    fun onRemoved()
    fun onReleased()
}
