/*
 * Coroutine body run when a promo code is accepted: it stores the code, then, if the fragment
 * still has a view, builds an offer text from the promo message and shows it as the code field's
 * hint. The hint is saved only inside that view check, so a missing view leaves only the code
 * stored.
 */
package app.onboarding2

import app.preferences.DataStore
import codeapply.CodeApplyEntity
import eu.ralnovik.android.designsystem.KTextInputEditText
import eu.ralnovik.android.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

internal class ApplyPromoCodeCoroutine(private val fragment: ParentFormFragment, private val promoCode: String, private val promoMessage: CodeApplyEntity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = this.fragment.dataStore
        dataStore.save(app.preferences.DataStore.PromoField.PROMO_CODE, this.promoCode)
        val postcodeInput = this.fragment.view?.findViewById<KTextInputEditText>(R.id.edPromoCode)
        if (postcodeInput != null) {
            val duration = this.promoMessage.duration
            val durationTypeText = this.fragment.getString(this.promoMessage.durationType)
            // Example: a duration of 3 with a type text of "Months" gives "3 months". Locale.ROOT
            // keeps the lowercasing the same whatever the device language is.
            val durationText = duration + " " + durationTypeText.lowercase(Locale.ROOT)
            // The message resource takes two arguments, the promo value and the duration text
            // built above.
            val hintText = this.fragment.getString(this.promoMessage.msg, this.promoMessage.value, durationText)
            postcodeInput.hint = hintText
            postcodeInput.text = this.promoCode
            val formDataStore = this.fragment.dataStore
            formDataStore.save(app.preferences.DataStore.PromoField.PROMO_HINT, hintText)
        }
    }
}
