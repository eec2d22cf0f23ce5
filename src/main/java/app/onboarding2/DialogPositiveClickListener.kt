/*
 * Positive-button handler for the add-card confirmation dialog; it closes the owning fragment
 * whichever dialog or button index it receives.
 */
package app.onboarding2

import android.content.DialogInterface

class DialogPositiveClickListener(private val owner: AddCardIntroFragment) : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        this.owner.closeSelf()
    }
}
