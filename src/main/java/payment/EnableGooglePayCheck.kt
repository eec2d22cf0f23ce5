package payment

import android.content.Context
import app.config.RemoteConfig

class EnableGooglePayCheck(private val viewModel: ProfileMainViewModel, private val context: Context) {
    suspend operator fun invoke() {
        // The device's 3-D Secure issuers are unenrolled only when the remote flag is on and the user has modirumEnabled.
        val isAffiliate = viewModel.meRepository.getMe()?.modirumEnabled == true
        if (viewModel.remoteConfig.getValue(RemoteConfig.SettingKey.ENABLE_GOOGLE_PAY) && isAffiliate) {
            viewModel.modirumManager.removeIssuers(context)
        }
        // The session is closed whether or not issuers were removed.
        viewModel.applicationController.logout()
    }
}
