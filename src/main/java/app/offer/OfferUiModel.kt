/*
 * Holds the display values and click handler for one pricing offer. pricingPeriodResId lives in
 * the class body, which the data-class-generated members skip, so hashCode and toString are
 * written by hand to include it; equals and copy still use only the constructor properties.
 */
package app.offer

import androidx.annotation.StringRes

import eu.ralnovik.android.R

data class OfferUiModel(
    @StringRes val titleResId: Int,
    val pricingAmount: String,
    val trialDuration: String,
    @StringRes val subtitleResId: Int,
    val isSelected: Boolean,
    val promoCode: String?,
    val promoAmount: String,
    val promoDuration: String,
    val promoDurationType: Int,
    val promoResId: Int,
    val onClickAction: () -> Unit,
) {
    /**
     * Every instance gets the same string resource here, so this value never differs between
     * offers.
     */
    @StringRes
    val pricingPeriodResId: Int = R.string.select_pricing_offer_period

    // pricingPeriodResId takes part in hashing and the text form, placed right after pricingAmount
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash; titleResId
        // 5 followed by a pricingAmount hashing to 2 gives 157.
        var result = titleResId
        result = result * 31 + pricingAmount.hashCode()
        result = result * 31 + pricingPeriodResId
        result = result * 31 + trialDuration.hashCode()
        result = result * 31 + subtitleResId
        // A Boolean adds 1 or 0, and a null promoCode adds 0.
        result = result * 31 + (if (isSelected) 1 else 0)
        result = result * 31 + (promoCode?.hashCode() ?: 0)
        result = result * 31 + promoAmount.hashCode()
        result = result * 31 + promoDuration.hashCode()
        result = result * 31 + promoDurationType
        result = result * 31 + promoResId
        result = result * 31 + onClickAction.hashCode()
        return result
    }

    override fun toString(): String =
        "OfferUiModel(titleResId=$titleResId, pricingAmount=$pricingAmount, " +
            "pricingPeriodResId=$pricingPeriodResId, trialDuration=$trialDuration, " +
            "subtitleResId=$subtitleResId, isSelected=$isSelected, promoCode=$promoCode, " +
            "promoAmount=$promoAmount, promoDuration=$promoDuration, " +
            "promoDurationType=$promoDurationType, promoResId=$promoResId, onClickAction=$onClickAction)"
}
