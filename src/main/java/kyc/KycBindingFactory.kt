/*
 * Builds a FragmentKycBinding from an inflated root view by looking up each required child by
 * resource ID in a fixed order, with one nested null check per view. The variable id always holds
 * the ID of the most recent lookup, so when any lookup returns null, control falls out of the
 * nesting and the thrown message names exactly that view. The root itself is cast to ScrollView
 * only after all seven children have been found.
 */
package kyc

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.FragmentKycBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton

/**
 * Implemented as a function object so it can be passed wherever a (View) -> FragmentKycBinding is
 * expected, as KycFragment does with its viewBinding delegate.
 */
internal object KycBindingFactory : (View) -> FragmentKycBinding {
    override fun invoke(rootView: View): FragmentKycBinding {
        // id is reassigned just before each lookup and never after a successful one, so on failure
        // it still points at the view that was missing.
        var id = R.id.headerView
        val headerView = rootView.findViewById<HeaderView>(id)
        if (headerView != null) {
            id = R.id.idVerificationButton
            val idVerificationButton = rootView.findViewById<Button>(id)
            if (idVerificationButton != null) {
                id = R.id.poaButton
                val poaButton = rootView.findViewById<Button>(id)
                if (poaButton != null) {
                    id = R.id.revenueSourceButton
                    val revenueSourceButton = rootView.findViewById<Button>(id)
                    if (revenueSourceButton != null) {
                        id = R.id.tv_message
                        val tvMessage = rootView.findViewById<AppCompatTextView>(id)
                        if (tvMessage != null) {
                            id = R.id.tv_title
                            val tvTitle = rootView.findViewById<AppCompatTextView>(id)
                            if (tvTitle != null) {
                                id = R.id.whykycButton
                                val whykycButton = rootView.findViewById<KButton>(id)
                                if (whykycButton != null) {
                                    // Reached only when every lookup succeeded; the cast throws
                                    // ClassCastException instead of NullPointerException if the
                                    // layout root is not a ScrollView.
                                    return FragmentKycBinding(
                                        rootView as ScrollView,
                                        headerView,
                                        idVerificationButton,
                                        poaButton,
                                        revenueSourceButton,
                                        tvMessage,
                                        tvTitle,
                                        whykycButton,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Report the first view that could not be found
        val resName = rootView.resources.getResourceName(id)
        // getResourceName turns the numeric ID into its full resource name for the message, for
        // example headerView when the first lookup failed.
        throw NullPointerException("Missing required view with ID: ${resName}")
    }
}
