package alvibex

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dialog.DialogFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

class TopUpSuccessDialog(private val context: Context) : DialogFactory() {

  private val contentView by lazy {
    // Inflated with a null parent because the dialog builder supplies the window that hosts the
    // view.
    LayoutInflater.from(context).inflate(R.layout.dialog_topup_success, null)
  }
  /**
   * Built eagerly at construction, which forces contentView to inflate at that point too.
   */
  private val builder = MaterialAlertDialogBuilder(context)
    .setView(contentView)

  val titleView: TextView by lazy { ViewCompat.requireViewById<TextView>(contentView, R.id.dialogTitle) }
  val subtitleView: TextView by lazy { ViewCompat.requireViewById<TextView>(contentView, R.id.dialogSubtitle) }
  val messageView: TextView by lazy { ViewCompat.requireViewById<TextView>(contentView, R.id.dialogMessage) }
  private val iconView: ImageView by lazy { ViewCompat.requireViewById<ImageView>(contentView, R.id.dialogIcon) }
  val ctaButton: KButton by lazy { ViewCompat.requireViewById<KButton>(contentView, R.id.dialogCTA) }

  /**
   * Returns the same builder every time, so every dialog created from it shares one contentView.
   */
  override fun createBuilder(): AlertDialog.Builder = builder

  /**
   * Sets the click listener for the primary call-to-action button.
   */
  fun setCtaClickListener(onClick: (() -> Unit)?) {
    // Wrapped in a lambda so the caller's callback takes no View argument; the button then closes
    // the dialog, as ResponseDialog's does (a dialog that is not cancelable has no other way out).
    ctaButton.setOnClickListener { onClick?.invoke(); dialog?.dismiss() }
  }
}
