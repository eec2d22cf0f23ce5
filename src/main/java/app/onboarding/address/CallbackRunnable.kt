/*
 * Type 0 refreshes target as an AddressDeliveryFragment, and any other type calls onSuccess on it
 * as an IntercomStatusCallback, so a mismatched target throws.
 */
package app.onboarding.address

import io.intercom.android.sdk.IntercomStatusCallback

class CallbackRunnable(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> { AddressDeliveryFragment.refresh(target as AddressDeliveryFragment) }
            else -> { (target as IntercomStatusCallback).onSuccess() }
        }
    }
}
