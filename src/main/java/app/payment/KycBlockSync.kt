package app.payment

import app.binding.KeyboardPinBinding
import app.extensions2.isKycRequired
import eu.ralnovik.android.data.models.Me

fun KycBlockSync(user: Me, binding: KeyboardPinBinding) {
    // A missing KYC record counts as not required, so the keyboard stays usable.
    binding.keyboard.blocked = user.kyc?.isKycRequired() ?: false
}
