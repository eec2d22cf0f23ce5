/*
 * Refreshes the menu repository with flag true, then reloads this fragment's settings.
 */
package app.settings

import eu.ralnovik.android.settings.SettingsUpdateFragment

suspend fun SettingsUpdateFragment.refreshSubscriptions() {
    menuViewModel.repository.refresh(true)
    reloadSettings()
}
