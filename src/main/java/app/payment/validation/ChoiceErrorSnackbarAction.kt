/*
 * Shows a long error snackbar for an invalid choice on the payment validation screen, with a close
 * action, then takes both buttons out of their loading state and makes them enabled and fully
 * opaque again.
 */
package app.payment.validation

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.checkotp.listeners.ActionClickListener
import app.extensions.styleErrorSnackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.modirum.PaymentValidationActivity
import app.ui.text3.resolveAttrResourceId
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

class ChoiceErrorSnackbarAction(private val activity: PaymentValidationActivity) : () -> Unit {
    override fun invoke() {
        // The snackbar is anchored to the scroll view.
        val snackbar = Snackbar.make(
            activity.binding.scrollView,
            R.string.payment_validation_choice_error,
            Snackbar.LENGTH_LONG
        )
        val context = activity
        snackbar.setAction(R.string.common_close, ActionClickListener(context, 1))

        // Resolves the theme attribute to a color resource first, so the action text color follows
        // whichever theme is active.
        val color = ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_textPrimaryOnColor_1, context))
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
        snackbar.styleErrorSnackbar()
        snackbar.show()
        // Clears loading and re-enables both buttons at full opacity, so the user can make a
        // choice again.
        activity.binding.secondButton.setLoading(false)
        activity.binding.firstButton.isEnabled = true
        activity.binding.firstButton.setLoading(false)
        activity.binding.secondButton.isEnabled = true
        activity.binding.secondButton.setAlpha(1.0f)
        activity.binding.firstButton.setAlpha(1.0f)
    }
}
