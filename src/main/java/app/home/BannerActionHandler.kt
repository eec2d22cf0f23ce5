package app.home

import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.BannerViewType
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.home.ChurningFragment
import eu.ralnovik.android.home.HomeViewModel.HomeEffect
import eu.ralnovik.android.home.HomeViewModel2
import eu.ralnovik.android.home.HomeContract.KycAlert
import androidx.lifecycle.viewModelScope
import app.extensions2.isAdult
import kotlinx.coroutines.launch
import app.util.DateUtils

/**
 * Maps a tapped banner's type to a single effect or coroutine on the home view model;
 * unlisted types do nothing.
 */
class BannerActionHandler(
    private val host: HomeViewModel2,
    private val banner: BannerEntity,
) : () -> Unit {
    override fun invoke() {
        val subViewModel = host
        val meRepository = subViewModel.meRepository
        // Empty string stands in for the id when no user is loaded.
        val id = meRepository.me?.id ?: ""
        val me = meRepository.me
        val scope = subViewModel.viewModelScope
        when (banner.type) {
            BannerViewType.BLOCKED -> {
                // Nothing is emitted when there is no user or the user has no KYC data.
                me?.let { user ->
                    val kyc = user.kyc ?: return@let
                    // Every KYC step has to be pending or approved
                    val allowed =
                        (kyc.fundsOrigin?.status == KycItemStatus.PENDING ||
                                kyc.fundsOrigin?.status == KycItemStatus.APPROVED) &&
                                (kyc.identityVerification?.status == KycItemStatus.PENDING ||
                                        kyc.identityVerification?.status == KycItemStatus.APPROVED) &&
                                (kyc.proofOfAddress?.status == KycItemStatus.PENDING ||
                                        kyc.proofOfAddress?.status == KycItemStatus.APPROVED)
                    // A missing KYC step counts as not allowed, so the alert becomes BLOCKED.
                    val status = if (allowed) KycAlert.PENDING else KycAlert.BLOCKED
                    subViewModel.emitEffect(HomeEffect.DisplayAccountDialog(user, status))
                }
            }

            BannerViewType.CHURNING ->
                subViewModel.emitEffect(HomeEffect.OpenSubscriptionInfo(ChurningFragment.Type.Reason.Churning))

            BannerViewType.NOT_PAYING ->
                subViewModel.emitEffect(HomeEffect.OpenSubscriptionInfo(ChurningFragment.Type.Reason.NotPaying))

            BannerViewType.LOCKED_TRANSACTION ->
                subViewModel.emitEffect(
                    HomeEffect.OpenLockTransaction(
                        me?.profile?.firstName ?: ""
                    )
                )

            BannerViewType.CHILD_REWARD ->
                subViewModel.emitEffect(
                    HomeEffect.OpenTellaRex(
                        subViewModel.hasNoBankAccount,
                        meRepository.hasMember()
                    )
                )

            BannerViewType.KARD_LINK ->
                subViewModel.emitEffect(HomeEffect.OpenLorviNia(id))

            // ROUND_UP_SAVING: its sheet (RoundUpSavingsSheetCoroutine) runs on the old HomeViewModel, which is not built.
            // BannerViewType.SAV_AVL_AUTO -> scope.launch(block = RoundUpSavingsSheetCoroutine(subViewModel))

            // No banner type for an expired coupon, and no DisplayCouponDismissed effect, exist.
            // BannerViewType.COUPON_SHORTAGE_EXPIRED -> subViewModel.emitEffect(HomeEffect.DisplayCouponDismissed)

            BannerViewType.ORDER_CARD -> {
                val user = meRepository.me
                val isKycApproved = user?.kyc?.globalStatus == KycGlobalStatus.APPROVED
                val age = user?.profile?.age ?: 0
                // True only when a coupon end date exists and getDaysFromToday returns more than
                // zero.
                val isExpired = meRepository.me?.subscription?.cardShortageCouponEndAt?.let { date ->
                    DateUtils.getDaysFromToday(date, true) > 0
                } ?: false
                val featureFlags = subViewModel.constants.value?.featureFlags
                // Only true once the flags are loaded and the card order KYC is not forced
                val kycNotForced = featureFlags?.forceCardOrderKyc == false

                // Branch order matters: the coupon wins over card order, and the KYC flows are
                // reached only when KYC is forced and not approved.
                if ((kycNotForced || isKycApproved) && isExpired) {
                    subViewModel.emitEffect(HomeEffect.OpenShortageCoupon())
                } else if ((kycNotForced || isKycApproved) &&
                    featureFlags?.cardShortageCouponEnabled == true &&
                    age >= 15
                ) {
                    subViewModel.emitEffect(HomeEffect.OpenShortageCoupon())
                } else {
                    when {
                        // Reached when either the coupon is disabled or the user is under 15.
                        kycNotForced || isKycApproved ->
                            subViewModel.emitEffect(HomeEffect.OpenCardOrder)

                        user?.isAdult() == true ->
                            subViewModel.emitEffect(HomeEffect.OpenKycAdult)

                        else ->
                            subViewModel.emitEffect(HomeEffect.OpenKycTeen)
                    }
                }
            }

            BannerViewType.ACTIVATE_VIRTUAL_KARD -> subViewModel.emitEffect(HomeEffect.OpenCardsTab)

            BannerViewType.KYC_ONGOING -> subViewModel.emitEffect(HomeEffect.OpenKyc)

            BannerViewType.KYC_PERFORM -> subViewModel.emitEffect(HomeEffect.OpenElleDex)

            // No banner type for a refresh, and no RefreshHomeCoroutine, exist: that tap (a refresh while not started) waits.
            // BannerViewType.AUTO_REFRESH -> if (!subViewModel.isStarted) scope.launch(
            //     block = RefreshHomeCoroutine(subViewModel, false)
            // )

            // GARTATIX, TOPUP_CHILD, ENABLE_NOTIF and ENABLE_GOOGLE_PAY name no screen to open.

            else -> {}
        }
    }
}
