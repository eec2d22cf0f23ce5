/*
 * Alert dialog whose content is the inflated pin code layout, with the builder made around that
 * view at construction. The title, message, icon and button views are found in it lazily, each
 * failing if its id is absent.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.appcompat.app.AlertDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

class PinCodeDialog(
    context: Context,
) : DialogFactory() {
    val contentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_dialog_pincode, null)
    }

    /**
     * Reading contentView here inflates the layout when the dialog object is constructed.
     */
    private val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setView(contentView)

    val titleView: TextView by lazy {
        ViewCompat.requireViewById<TextView>(contentView, R.id.dialogTitle)
    }

    val messageView: TextView by lazy {
        ViewCompat.requireViewById<TextView>(contentView, R.id.dialogMessage)
    }

    val iconView: ImageView by lazy {
        ViewCompat.requireViewById<ImageView>(contentView, R.id.dialogIcon)
    }

    val ctaButton: KButton by lazy {
        ViewCompat.requireViewById<KButton>(contentView, R.id.dialogCTA)
    }

    override fun createBuilder(): AlertDialog.Builder {
        // Returns the same builder instance on every call.
        return builder
    }
}
