package eu.ralnovik.android.homeParent

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.ButtonOnlyBinding2
import views.ViewFinder

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

/**
 * Builds the binding for the identity-check layout and fails fast when the layout lacks an
 * expected child.
 */
object KycBindingFactory : (View) -> ButtonOnlyBinding2 {

    override fun invoke(view: View): ButtonOnlyBinding2 {
        val buttonValidate = ViewFinder.findChild(R.id.buttonValidate, view) as KButton?
            ?: return missingId(view, R.id.buttonValidate)

        // Looked up only to check that the layout contains it; it is not kept in the binding.
        val illustration = ViewFinder.findChild(R.id.illustration, view) as ImageView?
            ?: return missingId(view, R.id.illustration)

        val subtitle = ViewFinder.findChild(R.id.subtitle, view) as AppCompatTextView?
            ?: return missingId(view, R.id.subtitle)

        val title = ViewFinder.findChild(R.id.title, view) as AppCompatTextView?
            ?: return missingId(view, R.id.title)

        // Throws ClassCastException when the root is not a ConstraintLayout, which enforces the
        // expected root type.
        view as ConstraintLayout

        return ButtonOnlyBinding2(buttonValidate = buttonValidate)
    }

    // Reports a view that the layout is required to contain
    private fun missingId(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
