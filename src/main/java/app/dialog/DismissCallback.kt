/*
 * Runs the optional callback first, then dismisses the dialog's created AlertDialog, if any.
 */
package app.dialog

class DismissCallback(
    private val callback: (() -> Unit)?,
    private val dialog: PinCodeDialog
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
        dialog.dialog?.dismiss()
    }
}
