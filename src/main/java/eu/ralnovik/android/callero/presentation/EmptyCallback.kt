/*
 * No-op callback for places that require a () -> Unit.
 */
package eu.ralnovik.android.callero.presentation

object EmptyCallback : () -> Unit {
    override fun invoke() {
        //do nothing
    }
}
