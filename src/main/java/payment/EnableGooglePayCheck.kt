package payment

import android.content.Context
import app.config.RemoteConfig

class EnableGooglePayCheck(private val viewModel: ProfileMainViewModel, private val context: Context) {
    suspend operator fun invoke() {
        // Starts the manager only when the remote flag is on and the user has modirumEnabled.
        val isAffiliate = viewModel.meRepository.getMe()?.modirumEnabled == true
        if (viewModel.remoteConfig.getValue(RemoteConfig.SettingKey.ENABLE_GOOGLE_PAY) && isAffiliate) {
            viewModel.modirumManager.start(context)
        }
        // Refresh runs whether or not the manager was started.
        viewModel.applicationController.refresh()
    }
}
