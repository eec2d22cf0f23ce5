/*
 * Checks a promo code through the owner's use case and reports the result through the owner's
 * flags and events. isSuccess stays true while the check runs. A referral code takes priority over
 * plans; otherwise the first discounted plan becomes a CodeApplyEntity for the message.
 */
package codeapply

import app.util.PriceFormatter
import app.feedback.DialogContent
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.DiscountDuration
import java.text.DecimalFormat

class CheckPromoCodeAction(
    private val owner: PromoCodeViewModel,
    private val code: String,
) {
    suspend operator fun invoke() {
        owner.isSuccess.value = true
        // An empty code skips the use case and is reported as a referral success with the empty
        // string.
        if (code.isEmpty()) {
            owner.hasError.value = false
            owner.sendEvent(PromoCodeViewModel.Event.ReferralSuccess(code))
            owner.isSuccess.value = false
            return
        }

        val result = owner.applyPromoCodeUseCase.checkCode(code)
        if (result.data?.referralCode != null) {
            owner.hasError.value = false
            owner.sendEvent(PromoCodeViewModel.Event.ReferralSuccess(code))
        } else if (result.data?.plans?.isNotEmpty() == true) {
            owner.hasError.value = false
            val df = DecimalFormat("#")

            var amount = ""
            // Only the first plan with a discount is used. If no plan has one, entity is null, the
            // month text becomes "0" and the amount stays empty.
            val entity = result.data?.plans?.find { it.discount != null }
            var period = R.string.common_month
            val isUnlimited = entity?.discount?.duration?.type == DiscountDuration.Type.FOREVER.name
            var month = ""

            val number = if (isUnlimited) {
                R.string.promo_code_msg_unlimited
            } else {
                // A one-time discount without an explicit duration counts as one month
                val numOfMonths = entity?.discount?.duration?.months
                    ?: if (entity?.discount?.duration?.type == DiscountDuration.Type.ONE_TIME.name) {
                        1
                    } else {
                        0
                    }
                // Example: 12 months gives "1" with the year resource, 3 gives "3" with the month
                // resource, and 18 gives an empty duration.
                month = if (numOfMonths == 12) {
                    period = R.string.common_year
                    "1"
                } else if (numOfMonths < 12) {
                    numOfMonths.toString()
                } else {
                    ""
                }
                R.string.promo_code_msg_limited
            }
            entity?.discount?.percentage?.let {
                amount = df.format(it) + "%"
            }
            // If a plan has both values, the fixed amount overrides the percentage. The "#"
            // pattern formats without decimals, so 20.0 becomes "20%".
            entity?.discount?.amount?.let {
                amount = PriceFormatter.formatMoney(it)
            }

            val ent = CodeApplyEntity(
                value = amount,
                duration = month,
                durationType = period,
                msg = number
            )

            owner.sendEvent(PromoCodeViewModel.Event.PromoSuccess(code, ent))
        } else if (result.errors?.isNotEmpty() == true) {
            owner.hasError.value = true
            owner.feedbackManager.offer(DialogContent.Hidden)
        }
        // A response with no referral code, no plans and no errors sends no event and only clears
        // isSuccess.
        owner.isSuccess.value = false
    }
}
