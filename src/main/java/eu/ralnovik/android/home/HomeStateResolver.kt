/*
 * Picks one HomeState from user, KYC, feature flag and coupon data and emits it on the view model.
 * The branches are checked in order, so the first match wins.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.data.models.KycGlobalStatus
import app.extensions2.isAdult
import app.util.DateUtils

class HomeStateResolver(
    private val viewModel: HomeViewModel2,
    private val showAlert: Boolean,
    private val showDialog: Boolean,
) : () -> Unit {

    override fun invoke() {
        val user = viewModel.meRepository.getMe()
        val kycApproved = user?.kyc?.globalStatus == KycGlobalStatus.APPROVED
        val forceCardOrderKyc = viewModel.constants.value?.featureFlags?.forceCardOrderKyc == true
        val couponFFActif = viewModel.constants.value?.featureFlags?.cardShortageCouponEnabled ?: false
        // A missing age counts as 0, so with the coupon flag on, age 15 qualifies and age 14 does
        // not.
        val scdActif = couponFFActif && (user?.profile?.age ?: 0) >= 15
        val couponEndAt = viewModel.meRepository.getMe()?.subscription?.cardShortageCouponEndAt
        val isCouponFull = couponEndAt != null && DateUtils.getDaysFromToday(couponEndAt, true) > 0
        // When a KYC check is needed, every coupon and dialog branch is skipped.
        val shouldCheckKyc = (forceCardOrderKyc && !kycApproved)

        if (!shouldCheckKyc && isCouponFull) {
            viewModel.emit(HomeViewModel2.HomeState.NoAction)
        } else if (!shouldCheckKyc && scdActif) {
            viewModel.emit(HomeViewModel2.HomeState.ShowAlertDialog())
        } else if (!shouldCheckKyc && showAlert) {
            viewModel.emit(HomeViewModel2.HomeState.ShowCouponDialog)
        } else if (!shouldCheckKyc && showDialog) {
            viewModel.emit(HomeViewModel2.HomeState.ShowDialogAction)
        } else if (shouldCheckKyc) {
            // Adults get the adult card order, while a null user or a minor gets the plain one.
            if (forceCardOrderKyc && user != null && user.isAdult()) {
                viewModel.emit(HomeViewModel2.HomeState.ShowAdultCardOrder)
            } else {
                viewModel.emit(HomeViewModel2.HomeState.ShowCardOrder)
            }
        } else {
            // Reached only when no KYC check is needed and the coupon, alert and dialog conditions
            // are all false.
            viewModel.emit(HomeViewModel2.HomeState.ShowKycCheck)
        }
    }
}
