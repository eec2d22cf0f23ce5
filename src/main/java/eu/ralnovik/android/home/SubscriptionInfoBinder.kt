/*
 * Builds a ButtonTextIconsBinding from an inflated view by looking up each required child by ID.
 * The lookups run in a fixed order (barrier, buttonValidate, detail, iv_icon, iv_img, title), and
 * the first one not found ends the chain.
 */
package eu.ralnovik.android.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonTextIconsBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import androidx.viewbinding.ViewBindings

object SubscriptionInfoBinder : (View) -> ButtonTextIconsBinding {
    override fun invoke(view: View): ButtonTextIconsBinding {
        val missingId: Int
        // The barrier is only checked for presence and is not passed to the binding.
        val barrier = ViewBindings.findChildViewById(view, R.id.barrier) as Barrier?
        if (barrier != null) {
            val button = ViewBindings.findChildViewById(view, R.id.buttonValidate) as KButton?
            if (button != null) {
                // A root that is not a ConstraintLayout fails here with ClassCastException, before
                // the remaining lookups.
                val root = view as ConstraintLayout
                val textView = ViewBindings.findChildViewById(view, R.id.detail) as TextView?
                if (textView != null) {
                    val imageView = ViewBindings.findChildViewById(view, R.id.iv_icon) as ImageView?
                    if (imageView != null) {
                        val imageView2 = ViewBindings.findChildViewById(view, R.id.iv_img) as ImageView?
                        if (imageView2 != null) {
                            val textView2 = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                            if (textView2 != null) {
                                // All five views were found, so the binding is returned and no
                                // exception is thrown.
                                return ButtonTextIconsBinding(
                                    button,
                                    textView,
                                    imageView,
                                    imageView2,
                                    textView2
                                )
                            }
                            // Reached when every view but title was found.
                            missingId = R.id.title
                        } else {
                            missingId = R.id.iv_img
                        }
                    } else {
                        missingId = R.id.iv_icon
                    }
                } else {
                    missingId = R.id.detail
                }
            } else {
                missingId = R.id.buttonValidate
            }
        } else {
            missingId = R.id.barrier
        }
        // Only the first missing ID is reported, so with both detail and title absent the message
        // names detail.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }
}
