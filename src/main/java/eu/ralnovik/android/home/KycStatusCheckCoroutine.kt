/*
 * Checks the current user's KYC state and sets kycAlert and isStarted on HomeViewModel2. Rejection
 * flags saved in preferences by the previous run are compared with the fresh statuses, so a
 * rejection alert fires only when an item becomes rejected. A second check runs only while
 * shouldCheckKyc is set and is then cleared. The new statuses are written back last, so the next
 * call compares against them.
 */
package eu.ralnovik.android.home

import app.extensions2.getPhysicalCard
import app.extensions2.isAdult
import app.extensions2.isKycApproved
import app.extensions2.isKycNotRequired
import app.extensions2.isKycRequired
import app.util.DateUtils
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.home.HomeContract.KycAlert
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

suspend fun HomeViewModel2.checkKycStatus() {
    // With no user or no KYC data it returns before reading or writing preferences or clearing
    // shouldCheckKyc.
    val me = meRepository.getMe() ?: return
    val kyc = me.kyc ?: return

    // The statuses stored by the last check, defaulting to false.
    val kycRejectedId = preferencesStore.normalPreferences.getBoolean("kycRejectedId", false)
    val kycRejectedPoa = preferencesStore.normalPreferences.getBoolean("kycRejectedPoa", false)
    val newKycRejectedId = kyc.identityVerification?.status == KycItemStatus.REJECTED
    val newKycRejectedPoa = kyc.proofOfAddress?.status == KycItemStatus.REJECTED
    // For an approved adult, this is true only when a deadline is present and lacks the literal; a
    // null deadline gives false. In every other case it is true whenever KYC is not approved.
    val newKycRejected = when {
        me.isAdult() && kyc.isKycApproved(true) ->
            me.kyc?.deadline?.contains("2100-01-01") == false
        else -> !kyc.isKycApproved(true)
    }

    // The ID alert wins over the proof-of-address alert; an item already stored as rejected raises
    // nothing again.
    isStarted = when {
        newKycRejected && !kycRejectedId && newKycRejectedId -> {
            kycAlert.value = KycAlert.REJECTED_ID
            true
        }
        newKycRejected && !kycRejectedPoa && newKycRejectedPoa -> {
            kycAlert.value = KycAlert.REJECTED_PROOF
            true
        }

        else -> false
    }

    // If daysBetween returns 10 for a deadline ten days away, then 10 <= 14 and LIMITED is set,
    // but only when isKycNotRequired(true) also holds.
    isStarted = when {
        shouldCheckKyc -> when {
            me.getPhysicalCard() == null -> false
            kyc.isKycRequired() -> {
                kycAlert.value = KycAlert.BLOCKED
                true
            }
            else -> {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).also {
                    it.timeZone = TimeZone.getTimeZone("UTC")
                }
                // An unparsable or missing deadline counts as today
                val date = try {
                    format.parse(kyc.deadline)
                } catch (e: Exception) {
                    Date()
                }
                (kyc.isKycNotRequired(true) && DateUtils.daysBetween(Date(), date!!) <= 14).let {
                    if (it) kycAlert.value = KycAlert.LIMITED
                    it
                }
            }
        }
        else -> false
    }
    // Cleared after every completed run, so the second check repeats only after something sets
    // shouldCheckKyc again.
    shouldCheckKyc = false

    // Saved after the comparison, because saving first would make every status look unchanged.
    preferencesStore.setKycRejectedId(newKycRejectedId)
    preferencesStore.setKycRejectedPoa(newKycRejectedPoa)
    preferencesStore.setKycRejected(newKycRejected)
}
