/*
 * Posts the ID-verification popup event at most once per stored preference. The stored flag is
 * read lazily into an in-memory cache. On the first call the absent key gives false, so the popup
 * is shown, and true is then written to both the cache and the preferences. Later calls find true
 * and post nothing.
 */
package kyc

import app.vault.OneShot

class ShowIdVerificationPopupLambda(private val viewModel: KycViewModel) {
    fun invoke() {
        val prefs = viewModel.getAppPreferences()
        val cachedFlag = prefs.cachedIdVerificationFlag
        val default_value = false
        // Reads the preferences only when the cache is empty, so repeat calls skip the disk read.
        if (cachedFlag == null) {
            val sharedPrefs = prefs.normalPreferences
            val key = "flagShowIdVerificationPopupSuccess"
            val value = sharedPrefs.getBoolean(key, default_value)
            prefs.cachedIdVerificationFlag = value
        }

        val cachedFlag2 = prefs.cachedIdVerificationFlag
        val shouldShow = if (cachedFlag2 != null) {
            !cachedFlag2
        } else {
            !default_value
        }
        if (shouldShow) {
            val prefs2 = viewModel.getAppPreferences()
            prefs2.cachedIdVerificationFlag = true
            val sharedPrefs2 = prefs2.normalPreferences
            val key2 = "flagShowIdVerificationPopupSuccess"
            // apply() writes in the background, while the cache is already true, so a second call
            // made before the write finishes still does not show the popup.
            sharedPrefs2.edit().putBoolean(key2, true).apply()
            val type = KycViewModel.PopupType.ID_VERIFICATION
            val event = OneShot(type)
            val popupLiveData = viewModel.popupEvents
            // postValue lets this run off the main thread. The OneShot wrapper carries the popup
            // type.
            popupLiveData.postValue(event)
        }
    }
}
