/*
 * Chooses which child-card event the card details view model posts, from the current user, primary
 * membership, KYC status and feature flags, all read from the receiver at call time. At most one
 * event is posted. None is posted when a physical card exists, or when a top-up card is held
 * without permission to order. Otherwise it posts the default state or, while a card is being set
 * up, a coupon, reorder, order-options or KYC event.
 */
package app.cards

import app.extensions2.canManageFamily
import app.extensions2.isAdult
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.KycGlobalStatus

class AskParentForMoneyReference(private val receiver: CardDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val meRepo = receiver.meRepository
        val currentUser = meRepo.me
        val userCanOrderCard = currentUser?.canOrderCard ?: false
        val primaryMembership = meRepo.primaryMembership
        val hasTopupCard = primaryMembership?.member?.hasTopupCard ?: false
        val physicalCards = currentUser
            ?.cards
            ?.nodes
            ?.filter { it.typename == Card.Typename.PhysicalCard }
            ?: emptyList()
        // && binds tighter than ||, so this is false when a physical card exists, or when
        // hasTopupCard is true and canOrderCard is false; e.g. a top-up card, canOrderCard false
        // and no physical cards gives false, and nothing is posted.
        val shouldReorder = !(hasTopupCard && !userCanOrderCard || physicalCards.isNotEmpty())
        if (currentUser?.cardBeingSetup != null && shouldReorder) {
            val kycStatus = currentUser?.kyc?.globalStatus
            val isApprovedInBackend =
                kycStatus == KycGlobalStatus.APPROVED
            val config = receiver.config
            // A null config or flag never equals false, so then only an APPROVED KYC status
            // passes; the later branches repeat this test, so failing it falls through to the
            // adult or teen KYC event.
            val shouldOverrideKyc =
                config?.featureFlags?.forceCardOrderKyc == false || isApprovedInBackend
            if (shouldOverrideKyc && receiver.couponMode) {
                val isParent = receiver.isParent
                receiver.postEvent(CardDetailsViewModel.ChildCardEvent.DisplayCouponActive(isParent))
            } else if ((receiver.config?.featureFlags?.forceCardOrderKyc == false || isApprovedInBackend) && receiver.reorderMode) {
                val args = ToggleStateLambda(receiver, currentUser)
                receiver.postEvent(CardDetailsViewModel.ChildCardEvent.OpenShortageCoupon(args))
            } else if (receiver.config?.featureFlags?.forceCardOrderKyc == false || isApprovedInBackend) {
                val isParent = currentUser?.let { canManageFamily(user = it) } ?: false
                val childId = receiver.childId
                // These locals shadow the earlier values, so order options always go out with
                // isReorder and hasTopupCard false and the receiver's childId.
                val hasTopupCard = false
                val parentId = childId
                val ordered = false
                receiver.postEvent(CardDetailsViewModel.ChildCardEvent.ShowCardOrderOptions(
                    isParent = isParent,
                    isReorder = ordered,
                    childId = parentId,
                    hasTopupCard = hasTopupCard
                ))
            } else if (currentUser != null && isAdult(user = currentUser)) {
                receiver.postEvent(CardDetailsViewModel.ChildCardEvent.OpenKycAdult)
            } else {
                receiver.postEvent(CardDetailsViewModel.ChildCardEvent.OpenKycTeen)
            }
        } else if (shouldReorder) {
            receiver.postEvent(CardDetailsViewModel.ChildCardEvent.ShowDefaultState)
        }
    }
}
