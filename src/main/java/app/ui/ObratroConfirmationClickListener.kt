/*
 * Holds the fragment as an untyped target and finishes its activity on click.
 */
package app.ui

import android.view.View
import eu.ralnovik.android.obratro.ObratroInvitationConfirmationFragment

/**
 * Closes the Obratro invitation confirmation's activity.
 */
public class ObratroConfirmationClickListener(private val target: Any) : View.OnClickListener {
    /**
     * The target must be that fragment and attached to an activity; otherwise the cast or
     * requireActivity throws.
     */
    override fun onClick(view: View) {
        (target as ObratroInvitationConfirmationFragment).requireActivity().finish()
    }
}
