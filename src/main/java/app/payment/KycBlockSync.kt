/*
 * Blocks the amount keyboard while the user's KYC check is required; a missing kyc leaves it
 * unblocked.
 */
package app.payment

import eu.ralnovik.android.databinding.FragmentPaymentSetupAmountBinding
import app.extensions2.isKycRequired
import eu.ralnovik.android.data.models.Me

fun Me.updateKycView(binding: FragmentPaymentSetupAmountBinding) {
    binding.keyboard.blocked = kyc?.isKycRequired() ?: false
}
