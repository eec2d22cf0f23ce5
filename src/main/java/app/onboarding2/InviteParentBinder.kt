/*
 * Builds an ActionButtonsBinding from an inflated layout by looking up its child views by ID. If
 * any lookup finds nothing, it throws a NullPointerException that names the missing resource.
 * InviteParentFragment passes it to viewBinding, so it runs against that fragment's
 * fragment_invite_parent layout.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import app.binding.ActionButtonsBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

object InviteParentBinder : (View) -> ActionButtonsBinding {

    /**
     * Every lookup is required, so the first missing ID aborts the whole binding and the layout
     * IDs must match these exactly.
     */
    override fun invoke(view: View): ActionButtonsBinding {
        val button = view.findViewById<KButton>(R.id.btn_validate)
                ?: throw missingView(view, R.id.btn_validate)
        val content = view.findViewById<AppCompatTextView>(R.id.content)
                ?: throw missingView(view, R.id.content)
        val imageView5 = view.findViewById<ImageView>(R.id.imageView5)
                ?: throw missingView(view, R.id.imageView5)
        val subtitle = view.findViewById<AppCompatTextView>(R.id.subtitle)
                ?: throw missingView(view, R.id.subtitle)
        val title = view.findViewById<AppCompatTextView>(R.id.title)
                ?: throw missingView(view, R.id.title)
        // The root view itself must be a NestedScrollView, otherwise this cast throws
        // ClassCastException.
        val nestedScrollview = view as NestedScrollView

        // Arguments are positional, so their order must match the binding's constructor
        // parameters.
        return ActionButtonsBinding(
                button,
                content,
                subtitle,
                title
        )
    }

    // Fails like a generated view binding when a required child view is absent
    private fun missingView(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
