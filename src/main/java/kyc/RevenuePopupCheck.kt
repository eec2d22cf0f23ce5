/*
 * Posts the revenue popup event at most once, using a nullable in-memory flag on the preferences
 * store that is backed by a stored boolean.
 */
package kyc

import app.vault.OneShot

class RevenuePopupCheck(private val viewModel: KycViewModel) {
    fun checkPopup() {
        val preferences = viewModel.preferencesStore
        val existing = preferences.revenuePopupShown
        // Null means the flag is not loaded yet. A missing key reads as false, so the first call
        // posts the popup and later calls find true.
        if (existing == null) {
            val value = preferences.normalPreferences.getBoolean("flagShowRevenuePopupSuccess", false)
            preferences.revenuePopupShown = value
        }
        val shown = preferences.revenuePopupShown
        // The popup is shown only once; the flag is persisted before the event is posted
        if (shown != true) {
            preferences.revenuePopupShown = true
            preferences.normalPreferences.edit().putBoolean("flagShowRevenuePopupSuccess", true).apply()
            viewModel.popupEvents.postValue(OneShot(KycViewModel.PopupType.REVENUE))
        }
    }
}
