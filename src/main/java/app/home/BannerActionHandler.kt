package app.home

import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.BannerViewType
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.home.ChurningFragment
import eu.ralnovik.android.home.HomeDialogBannerSubViewModel.HomeEffect
import eu.ralnovik.android.home.HomeViewModel
import eu.ralnovik.android.home.RefreshHomeCoroutine
import eu.ralnovik.android.home.RoundUpSavingsSheetCoroutine
import extensions.isAdult
import kotlinx.coroutines.launch
import app.util.DateUtils

/**
 * Maps a tapped banner's type to a single effect or coroutine on the dialog banner sub view model;
 * unlisted types do nothing.
 */
class BannerActionHandler(
    private val host: HomeViewModel,
    private val banner: BannerEntity,
) : () -> Unit {
    override fun invoke() {
        val subViewModel = host.dialogBannerSubViewModel
        val meRepository = subViewModel.meRepository
        // Empty string stands in for the id when no user is loaded.
        val id = meRepository.me?.id ?: ""
        val me = meRepository.me
        val scope = subViewModel.scope
        when (banner.type) {
            BannerViewType.KYC_NOK -> {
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
                    val status = if (allowed) HomeViewModel.KycAlert.PENDING else HomeViewModel.KycAlert.BLOCKED
                    subViewModel.emitEffect(HomeEffect.DisplayAccountDialog(user, status))
                }
            }

            BannerViewType.IN_CHURNING ->
                subViewModel.emitEffect(HomeEffect.OpenSubscriptionInfo(ChurningFragment.Type.Reason.Churning))

            BannerViewType.NOT_PAYING ->
                subViewModel.emitEffect(HomeEffect.OpenSubscriptionInfo(ChurningFragment.Type.Reason.NotPaying))

            BannerViewType.IS_LOCKED ->
                subViewModel.emitEffect(
                    HomeEffect.OpenLockTransaction(
                        me?.profile?.firstName ?: ""
                    )
                )

            BannerViewType.CHILD_REWARD_REQ ->
                subViewModel.emitEffect(
                    HomeEffect.OpenTellaRex(
                        subViewModel.hasNoBankAccount,
                        meRepository.hasMember()
                    )
                )

            BannerViewType.LORVINIA_REQ ->
                subViewModel.emitEffect(HomeEffect.OpenLorviNia(id))

            BannerViewType.SAV_AVL_AUTO ->
                scope.launch(block = RoundUpSavingsSheetCoroutine(subViewModel))

            BannerViewType.COUPON_SHORTAGE_EXPIRED ->
                subViewModel.emitEffect(HomeEffect.DisplayCouponDismissed)

            BannerViewType.KYC_CARD_ORDER -> {
                val user = meRepository.me
                val isKycApproved = user?.kyc?.globalStatus == KycGlobalStatus.APPROVED
                val age = user?.profile?.age ?: 0
                // True only when a coupon end date exists and getDaysFromToday returns more than
                // zero.
                val isExpired = meRepository.me?.subscription?.cardShortageCouponEndAt?.let { date ->
                    DateUtils.getDaysFromToday(date, true) > 0
                } ?: false
                val featureFlags = subViewModel.constants?.featureFlags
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

            BannerViewType.KARD_CARD_MOM -> subViewModel.emitEffect(HomeEffect.OpenCardsTab)

            BannerViewType.KYC_OK -> subViewModel.emitEffect(HomeEffect.OpenKyc)

            BannerViewType.KYC_ADULT -> subViewModel.emitEffect(HomeEffect.OpenElleDex)

            // Refresh is launched only while the sub view model is not started; otherwise the tap
            // does nothing.
            BannerViewType.AUTO_REFRESH -> if (!subViewModel.isStarted) scope.launch(
                block = RefreshHomeCoroutine(subViewModel, false)
            )

            else -> {}
        }
    }
}
