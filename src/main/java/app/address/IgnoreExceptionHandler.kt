package app.address

// Swallows geocoding errors.
object IgnoreExceptionHandler : (Exception) -> Unit {
    /**
     * Does nothing, so any geocoding exception is dropped.
     */
    override fun invoke(exception: Exception) {}
}
