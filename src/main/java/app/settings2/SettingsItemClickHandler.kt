/*
 * On click, passes the bound SettingsItem unchanged to the holder's listener through onItemClick.
 */
package app.settings2

import android.view.View
import app.settings2.SettingsEntry.SettingsItem

class SettingsItemClickHandler(
    private val holder: PaddedViewHolder,
    private val item: SettingsItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClick.onItemClick(item)
    }
}
