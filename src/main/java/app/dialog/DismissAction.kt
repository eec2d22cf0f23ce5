/*
 * A function object that runs an optional callback, then dismisses the owner's current dialog.
 */
package app.dialog

class DismissAction(val onDismiss: (() -> Unit)?, val owner: ResponseDialog) : () -> Unit {
    override fun invoke() {
        onDismiss?.invoke()
        owner.dialog?.dismiss()
    }
}
