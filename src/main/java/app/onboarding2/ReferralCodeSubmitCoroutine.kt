/*
 * Coroutine body for an accepted referral code. It stores the trimmed text currently in the code
 * field as the promo code, then puts the referral success message in the hint, the referral code
 * in the field, and saves the hint.
 */
package app.onboarding2

import app.preferences.DataStore
import eu.ralnovik.android.R
import kotlinx.coroutines.CoroutineScope

internal class ReferralCodeSubmitCoroutine(private val fragment: ParentFormFragment, private val referralCode: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = ParentFormFragment.getDataStore(this.fragment)
        // Read before setText below, so the saved promo code is what the field held beforehand,
        // not referralCode.
        val enteredCode = this.fragment.getBinding()?.postcodeInput?.getText()?.trim()?.toString()
        // A null binding skips saving here; otherwise the trimmed input is stored as the
        // promo code.
        if (enteredCode != null) dataStore.save(app.preferences.DataStore.PromoField.PROMO_CODE, enteredCode)
        val postcodeInput = this.fragment.getBinding()?.postcodeInput
        if (postcodeInput != null) {
            postcodeInput.setHint(this.fragment.getString(eu.ralnovik.android.R.string.promo_code_message_success_referral))
            postcodeInput.setText(this.referralCode)
            // The hint is read back from the field, so the stored hint matches the text that is
            // actually shown.
            this.fragment.dataStore.value.save(app.preferences.DataStore.PromoField.PROMO_HINT, postcodeInput.getHint())
        }
    }
}
