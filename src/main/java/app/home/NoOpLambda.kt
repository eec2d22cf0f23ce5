/*
 * A Function0 that does nothing, with one shared INSTANCE for reuse.
 */
package app.home

class NoOpLambda : Function0<Unit> {
    override fun invoke() {}

    companion object {
        val INSTANCE = NoOpLambda()
    }
}
