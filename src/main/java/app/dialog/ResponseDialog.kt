/*
 * Inflates a response layout and exposes its title, message, icon and two buttons for callers to
 * fill in before the dialog is built. The builder is created during construction with the inflated
 * view, which forces the lazy rootView right away. createBuilder returns that same builder every
 * time.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import app.extensions.setSafeOnClickListener

class ResponseDialog(
    context: Context,
) : DialogFactory() {
    val rootView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_response, null)
    }

    val title: TextView by lazy {
        // requireViewById throws on first access if the layout has no view with this id.
        rootView.requireViewById(R.id.dialogTitle)
    }

    val message: TextView by lazy {
        rootView.requireViewById(R.id.dialogMessage)
    }

    val icon: ImageView by lazy {
        rootView.requireViewById(R.id.dialogIcon)
    }

    val ctaButton by lazy {
        rootView.requireViewById<KButton>(R.id.dialogCTA)
    }

    val cancelButton by lazy {
        rootView.requireViewById<KButton>(R.id.dialogCTACancel)
    }

    private val dialogBuilder = AlertDialog.Builder(context, 0)
        .setView(rootView)

    override fun createBuilder(): AlertDialog.Builder {
        return dialogBuilder
    }

    /**
     * The function runs before the dismiss; a null function leaves a listener that only dismisses
     * the current dialog, if there is one.
     */
    fun setCtaClickListener(function: (() -> Unit)?) {
        ctaButton.setSafeOnClickListener {
            function?.invoke()
            dialog?.dismiss()
        }
    }
}
