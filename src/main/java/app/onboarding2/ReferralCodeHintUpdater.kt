/*
 * Puts a preformatted referral code into the field, marks the field as successful, and sets its
 * hint from the stored promo hint or a fallback string. It must run in a coroutine.
 */
package app.onboarding2

import app.preferences.DataStore
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KTextInputEditText

class ReferralCodeHintUpdater(val fragment: ParentFormFragment, val etReferralCode: KTextInputEditText, val formattedReferralCode: String) {


    suspend fun update() {

        // True when a referral code was already stored before this update runs.
        fragment.isFirstLoad = !fragment.dataStore.read(DataStore.PromoField.REFERRAL_CODE).isNullOrEmpty()
        etReferralCode.setText(formattedReferralCode)

        etReferralCode.setHint(fragment.dataStore.read(DataStore.PromoField.PROMO_HINT) ?: fragment.getString(R.string.onboarding_referral_code_title_parent))
        etReferralCode.setSuccess(true)

    }
}
