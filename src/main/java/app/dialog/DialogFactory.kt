/*
 * Base for alert dialogs: subclasses supply the builder, and create() builds and keeps the dialog
 * with the current cancelable flag and a transparent window background. dismiss and isCancelable
 * then act on that kept dialog.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog

abstract class DialogFactory {
    /**
     * Null until create() runs.
     */
    var dialog: AlertDialog? = null
        private set
    var cancelable = true

    /** [cancelable] under the name dialog fragments use; it also applies to the dialog shown. */
    @set:JvmName("setIsCancelable")
    var isCancelable: Boolean
        get() = cancelable
        set(value) {
            cancelable = value
            dialog?.setCancelable(value)
        }

    fun dismiss() {
        dialog?.dismiss()
    }

    abstract fun createBuilder(): AlertDialog.Builder

    fun create(): AlertDialog {
        val builder = createBuilder().setCancelable(cancelable)
        dialog = builder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog!!
    }

}
