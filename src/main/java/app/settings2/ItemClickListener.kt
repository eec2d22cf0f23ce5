/*
 * Callback contract for settings rows: taps on plain rows and toggles on switch rows.
 */
package app.settings2

import app.settings2.SettingsEntry.SettingsItem
import app.settings2.SettingsEntry.SwitchItem

interface ItemClickListener {
    fun onItemClick(settingsItem: SettingsItem)
    fun onSwitchToggled(switchItem: SwitchItem)
}
