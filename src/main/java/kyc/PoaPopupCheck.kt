package kyc

import app.vault.OneShot

/**
 * Shows the proof-of-address success popup at most once, caching the persisted flag in the
 * preferences store.
 */
class PoaPopupCheck(private val viewModel: KycViewModel) {
    fun checkPopup() {
        val preferences = viewModel.preferencesStore
        val existing = preferences.poaPopupShown
        // A null cached value means the flag has not been read yet this session, so it is loaded
        // from the stored preferences.
        if (existing == null) {
            val value = preferences.normalPreferences.getBoolean("flagShowPoaPopupSuccess", false)
            preferences.poaPopupShown = value
        }
        val shown = preferences.poaPopupShown
        // The popup is shown only once; the flag is persisted before the event is posted
        if (shown != true) {
            preferences.poaPopupShown = true
            preferences.normalPreferences.edit().putBoolean("flagShowPoaPopupSuccess", true).apply()
            viewModel.popupEvents.postValue(OneShot(KycViewModel.PopupType.POA))
        }
    }
}
