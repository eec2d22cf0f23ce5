/*
 * Builds a ButtonOnlyBinding2 from an inflated view by looking up four required child views by ID.
 * If any of them is absent, it fails at once and reports that view's resource name. The root must
 * also be a ConstraintLayout, or the cast throws. Only the validate button is handed to the
 * binding.
 */
package eu.ralnovik.android.homeParent

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.ButtonOnlyBinding2

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import androidx.viewbinding.ViewBindings

object KycBindingFactory : (View) -> ButtonOnlyBinding2 {

    override fun invoke(view: View): ButtonOnlyBinding2 {
        // findChildViewById gives null when no child has the ID, and the elvis then throws through
        // missingId.
        val buttonValidate = ViewBindings.findChildViewById(view, R.id.buttonValidate) as KButton?
            ?: return missingId(view, R.id.buttonValidate)

        val illustration = ViewBindings.findChildViewById(view, R.id.illustration) as ImageView?
            ?: return missingId(view, R.id.illustration)

        val subtitle = ViewBindings.findChildViewById(view, R.id.subtitle) as AppCompatTextView?
            ?: return missingId(view, R.id.subtitle)

        val title = ViewBindings.findChildViewById(view, R.id.title) as AppCompatTextView?
            ?: return missingId(view, R.id.title)

        view as ConstraintLayout

        return ButtonOnlyBinding2(buttonValidate)
    }

    // Reports a view that the layout is required to contain
    private fun missingId(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
