/*
 * On click, reports the referral row to the holder's listener as a new SettingsItem holding only
 * the referral's tag, so it is handled like a plain row.
 */
package app.settings2

import android.view.View
import app.settings2.SettingsEntry.ReferralItem
import app.settings2.SettingsEntry.SettingsItem

class ReferralClickHandler(
    private val holder: ReferralViewHolder,
    private val referralItem: ReferralItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClick.onItemClick(
            SettingsItem(tag = referralItem.tag)
        )
    }
}
