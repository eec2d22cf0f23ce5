/*
 * Inflates the color card layout without attaching it and binds it by hand, checking that four
 * required child views exist in a fixed order. The first one missing is reported by its resource
 * name in a NullPointerException, so construction fails instead of producing a partial binding.
 */
package app.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.GroupedImageBinding
import eu.ralnovik.android.R
import androidx.viewbinding.ViewBindings

class ColorCardHolder(layoutInflater: LayoutInflater, parent: ViewGroup?) {

    val rootView: View = layoutInflater.inflate(R.layout.view_color_card, parent, false)

    val binding: GroupedImageBinding = run {
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.cardIllustration
        val cardIllustration = ViewBindings.findChildViewById(rootView, R.id.cardIllustration) as ImageView?
        if (cardIllustration != null) {
            // Each id is assigned before its lookup, so when a lookup returns null, missingId
            // already names that view.
            missingId = R.id.group_missing_card
            val groupMissingCard = ViewBindings.findChildViewById(rootView, R.id.group_missing_card) as Group?
            if (groupMissingCard != null) {
                missingId = R.id.iv_heart
                // The heart icon and the missing-card text are only checked for presence; the
                // binding keeps just the illustration and the group.
                if ((ViewBindings.findChildViewById(rootView, R.id.iv_heart) as ImageView?) != null) {
                    missingId = R.id.tv_misssing
                    if ((ViewBindings.findChildViewById(rootView, R.id.tv_misssing) as AppCompatTextView?) != null) {
                        // The root view has to be a ConstraintLayout
                        rootView as ConstraintLayout
                        return@run GroupedImageBinding(cardIllustration, groupMissingCard)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
