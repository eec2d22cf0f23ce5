/*
 * Turns one Plan into the OfferUiModel of a pricing card, with the list price, the discounted
 * price and a promotion duration label. The receiver PlanType supplies the title and is compared
 * with the selected type to mark the card as selected. A Forever discount duration picks the
 * unlimited promo subtitle; anything else, including no discount, picks the limited one.
 */
package app.offer

import app.plans.Discount
import app.plans.Plan
import app.util.formatAmount
import eu.ralnovik.android.R

fun OffboardingFlowViewModel.PlanType.createOfferItem(
        selectedOffer: OffboardingFlowViewModel.PlanType,
        plan: Plan,
        onClickAction: () -> Unit,
): OfferUiModel {
    // One-time gives "1" month. Twelve months gives "1" with the short year unit, fewer gives the
    // month count (6 gives "6" months). More than 12, other durations or no discount give an empty
    // label.
    var durationString = ""
    var periodResId = R.string.common_month
    plan.discount?.duration?.let {
        durationString = when {
            it is Discount.DiscountDuration.OneTime -> "1"
            it is Discount.DiscountDuration.LimitedPeriod -> {
                when {
                    it.months == 12 -> {
                        // Twelve months are shown as one year
                        periodResId = R.string.common_year_short

                        "1"
                    }
                    it.months < 12 -> it.months.toString()
                    else -> ""
                }
            }
            else -> ""
        }
    }

    val titleResId = this.titleResId
    val priceValue = plan.price.toDouble()
    val currency = plan.currency
    val price = formatAmount(priceValue, currency, noCurrency = true)
    val trialDays = plan.trialDuration.toString()
    val freePeriodText =
            if (plan.type == Plan.Type.BASIC)
                R.string.select_pricing_offer_subtitle_basic
            else
                R.string.select_pricing_offer_subtitle_comfort
    val isSelected = selectedOffer == this
    var discountPriceValue = priceValue

    // A percentage scales the price, e.g. 10.00 at 20% gives 10.00 × 0.8 = 8.00. A fixed price
    // subtracts its amount, e.g. 10.00 − 3 = 7.00. Otherwise the list price is kept.
    plan.discount?.run {
        when (this) {
            is Discount.Percentage -> {
                discountPriceValue *= (1 - percentage.toFloat() / 100).toDouble()
            }
            is Discount.FixedPrice -> {
                discountPriceValue -= amount
            }
            else -> {}
        }
    }

    val discountPrice =
            formatAmount(discountPriceValue, currency, noCurrency = true)

    val discountSubtitle = if (plan.discount?.duration == Discount.DiscountDuration.Forever)
        R.string.select_pricing_offer_subtitle_promo_unlimited else
        R.string.select_pricing_offer_subtitle_promo_limited
    val discountLabel = plan.discount?.code

    return OfferUiModel(
            titleResId = titleResId,
            buttonPriceLabel = price,
            freePeriodDuration = trialDays,
            freePeriodText = freePeriodText,
            isSelectedOffer = isSelected,
            discountLabel = discountLabel,
            price = discountPrice,
            freePeriodDurationPromo = durationString,
            trialPeriodText = periodResId,
            freePeriodTextPromo = discountSubtitle,
            onClickAction = onClickAction
    )
}
