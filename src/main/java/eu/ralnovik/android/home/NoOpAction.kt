/*
 * A shared do-nothing click handler, used as a placeholder action.
 */
package eu.ralnovik.android.home

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
