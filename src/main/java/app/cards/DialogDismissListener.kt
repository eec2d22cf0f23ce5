/*
 * On dialog dismissal it clears the phone-notified flag first, then reloads the member profile.
 */
package app.cards

import android.content.DialogInterface

class DialogDismissListener(private val owner: CardSettingsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        owner.viewModel.phoneNotified = false
        owner.viewModel.loadMemberProfile()
    }
}
