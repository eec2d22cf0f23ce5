/*
 * Raises a KYC alert on the parent home model when an identity or address-proof rejection appears
 * that the previous run had not stored. It then saves the current rejection flags for the next
 * comparison. With no Me or no kyc data, neither the alert nor storage changes.
 */
package app.childselect

import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.home.HomeContract.KycAlert
import eu.ralnovik.android.homeParent.ParentHomeViewModel
import app.extensions2.isKycApproved

class KycStatusUpdater(
    private val host: ParentHomeViewModel
) {
    fun run() {
        host.meRepository.getMe()?.kyc?.let { kyc ->
            val hasAlreadyRejectedId = host.applicationStorage.hasRejectedId
            val hasAlreadyRejectedPOA = host.applicationStorage.hasRejectedPOA

            val isIdRejected = kyc.identityVerification?.status == KycItemStatus.REJECTED
            val isPOARejected = kyc.proofOfAddress?.status == KycItemStatus.REJECTED
            val isAnythingRejected = !kyc.isKycApproved(true)

            // The ID alert takes precedence. If both are newly rejected, only REJECTED_ID fires,
            // and because both flags are then stored, no proof alert follows on a later run.
            if (isAnythingRejected && !hasAlreadyRejectedId && isIdRejected) {
                host.kycAlert.value = KycAlert.REJECTED_ID

            } else if (isAnythingRejected && !hasAlreadyRejectedPOA && isPOARejected) {
                host.kycAlert.value = KycAlert.REJECTED_PROOF
            }

            host.applicationStorage.hasRejectedId = isIdRejected
            host.applicationStorage.hasRejectedPOA = isPOARejected
            host.applicationStorage.hasRejected = isAnythingRejected

        }
    }
}
