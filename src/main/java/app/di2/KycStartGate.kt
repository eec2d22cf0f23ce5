/*
 * Decides from the current user's KYC record whether to show a bottom sheet, and which one. When
 * KYC cannot start yet, it shows a countdown sheet. When KYC is not approved, it shows a start
 * sheet built from the caller's StartBundle. The countdown sheet reports its dismissal to the
 * customer-service facade, and the start sheet reports it to the caller's callback. showKycOrStart
 * returns true only when a sheet is shown.
 */
package app.di2

import androidx.fragment.app.FragmentManager
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import customerservice.CustomerServiceFacade

class KycStartGate(
    private val customerServiceFacade: CustomerServiceFacade,
    private val meRepository: MeRepository2,
) {
    /**
     * @param callback Lambda executed on dismiss.
     */
    fun showKycOrStart(
        fm: FragmentManager,
        startBundle: OnboardingSimpleInformationFragment.StartBundle,
        callback: () -> Unit = NoOpCallback,
    ): Boolean {
        // A missing user or KYC record gives null, which skips the countdown and makes the method
        // return false below.
        val kyc: Kyc? = meRepository.getMe()?.kyc
        // For example, canStart == false shows the countdown, returns true and never uses the
        // callback.
        val isTimeToLaunchCountdown = kyc != null && !kyc.canStart

        // Show countdown without the callback.
        if (isTimeToLaunchCountdown) {
            with(
                OnboardingSimpleInformationFragment.newInstance(
                    firstName = null,
                    isParentInvitation = true,
                    iconResId = R.drawable.ic_parent_invitation_countdown,
                    titleResId = R.string.kyc_new_modal_parent_3_title,
                    subtitleResId = R.string.kyc_new_modal_parent_3_subtitle,
                    ctaResId = R.string.kyc_new_modal_parent_3_cta,
                ),
            ) {
                // On dismiss, the customer-service facade is notified instead of the caller's
                // callback.
                onDismiss = { customerServiceFacade.onDismissed() }
                // Inside with, tag is the content fragment's own tag.
                LegacyBottomSheetFragment(contentFragment = this).show(fm, tag)
                return true
            }
        } else {
            if (kyc == null) return false
            // Any status other than APPROVED shows the start sheet and returns true; APPROVED
            // shows nothing and returns false.
            val isKycComplete = kyc.globalStatus == KycGlobalStatus.APPROVED

            // Start KYC with the callback.
            if (!isKycComplete) {
                with(
                    OnboardingSimpleInformationFragment.newInstance(
                        firstName = startBundle.firstName,
                        isParentInvitation = startBundle.isParentInvitation,
                        iconResId = startBundle.iconResId,
                        titleResId = startBundle.titleResId,
                        subtitleResId = startBundle.subtitleResId,
                        ctaResId = startBundle.ctaResId,
                    )
                ) {
                    // The caller's callback runs on dismiss; by default it is NoOpCallback, which
                    // does nothing.
                    onDismiss = callback
                    LegacyBottomSheetFragment(contentFragment = this).show(fm, tag)
                }
            }
            // Started.
            return !isKycComplete
        }
    }

}
