package eu.ralnovik.android.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonTextIconsBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

/**
 * Every looked-up view is required. They are checked in the order barrier, buttonValidate, detail,
 * iv_icon, iv_img, title, and the first one missing is named in the exception.
 */
object SubscriptionInfoBinder : (View) -> ButtonTextIconsBinding {
    override fun invoke(p1: View): ButtonTextIconsBinding {
        val view = p1
        val missingId: Int
        // The barrier is only checked for presence. It is not passed into the binding.
        val barrier = u8.b_2.a(R.id.barrier, view) as Barrier?
        if (barrier != null) {
            val button = u8.b_2.a(R.id.buttonValidate, view) as KButton?
            if (button != null) {
                // This throws ClassCastException if the inflated root is not a ConstraintLayout.
                val root = view as ConstraintLayout
                val textView = u8.b_2.a(R.id.detail, view) as TextView?
                if (textView != null) {
                    val imageView = u8.b_2.a(R.id.iv_icon, view) as ImageView?
                    if (imageView != null) {
                        val imageView2 = u8.b_2.a(R.id.iv_img, view) as ImageView?
                        if (imageView2 != null) {
                            val textView2 = u8.b_2.a(R.id.title, view) as TextView?
                            if (textView2 != null) {
                                return ButtonTextIconsBinding(
                                    button,
                                    textView,
                                    imageView,
                                    imageView2,
                                    textView2
                                )
                            }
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
        // getResourceName gives the full package:type/entry name, so the message identifies
        // exactly which view is absent.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }
}
