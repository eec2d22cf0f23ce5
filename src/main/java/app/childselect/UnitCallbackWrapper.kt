/*
 * Function object that forwards each call to the wrapped no-argument callback.
 */
package app.childselect

class UnitCallbackWrapper(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() { callback.invoke() }
}
