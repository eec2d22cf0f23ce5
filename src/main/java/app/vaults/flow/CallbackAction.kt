/*
 * Adapts a no-argument lambda into a function object that runs it when invoked.
 */
package app.vaults.flow

class CallbackAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callback.invoke()
    }

}
