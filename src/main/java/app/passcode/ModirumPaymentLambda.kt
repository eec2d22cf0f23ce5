/*
 * Removes issuers through modirumRegistrationManager only when the remote-config MODIRUM_ENABLED
 * flag and the modirumEnabled of getMe() are both true; a null getMe() counts as disabled.
 */
package app.passcode

import app.config.RemoteConfig
import eu.ralnovik.android.passcode.PasscodeFragment

class ModirumPaymentLambda(
    private val fragment: PasscodeFragment
) : Function0<Unit> {
    override fun invoke() {
        val meModirumEnabled: Boolean = fragment.accountViewModel.getMe()?.modirumEnabled == true
        val modirumEnabled: Boolean =
                fragment._remoteConfig.getValue(RemoteConfig.SettingKey.MODIRUM_ENABLED) && meModirumEnabled
        if (modirumEnabled) {
            fragment.modirumRegistrationManager.removeIssuers(fragment.requireContext())
        }
    }
}
