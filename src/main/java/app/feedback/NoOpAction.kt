package app.feedback

/**
 * No Op action
 */
internal object NoOpAction : Function0<Unit> {
    /**
     * Does nothing, so it can stand in where an action is required.
     */
    override fun invoke() = Unit
}
