/*
 * Picks the event for an edit-customization click: when ordering is allowed it reports coupon
 * mode, opens the reorder coupon or shows the frozen card, otherwise it opens adult or teen KYC.
 */
package app.cards

import app.extensions2.isAdult
import eu.ralnovik.android.data.models.KycGlobalStatus

class EditCardCustoReference(private val receiver: ChildCardsViewModel)
        : Function0<Unit> {
    override fun invoke() {
        val me = receiver.meRepository.currentMe()
        val approved = me?.kyc?.globalStatus == KycGlobalStatus.APPROVED
        me?.profile?.age
        // Ordering is allowed when the KYC is not enforced by the feature flags or already approved.
        val kycNotForced = receiver.config?.featureFlags?.forceCardOrderKyc == false
        val canOrder = kycNotForced || approved
        // Coupon mode wins over reorder mode when both are set.
        if (canOrder && receiver.couponMode) {
            receiver.sendEvent(ChildCardsViewModel.ChildCardEvent.DisplayCouponActive(receiver.isParent))
        } else if (canOrder && receiver.reorderMode) {
            receiver.sendEvent(ChildCardsViewModel.ChildCardEvent.OpenShortageCoupon(ReorderClickLambda(receiver)))
        } else if (canOrder) {
            receiver.sendEvent(ChildCardsViewModel.ChildCardEvent.ShowCardFrozen)
        } else if (me != null && isAdult(me)) {
            receiver.sendEvent(ChildCardsViewModel.ChildCardEvent.OpenKycAdult)
        } else {
            receiver.sendEvent(ChildCardsViewModel.ChildCardEvent.OpenKycTeen)
        }
    }
}
