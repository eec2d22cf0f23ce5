/*
 * A click handler that reads the Google client id from the view model's local config at click
 * time. It then navigates with OpenGoogleConnection carrying that id.
 */
package profile.security

import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel.Action

class GoogleConnectClickFunction(
  private val viewModel: SecuritySettingsViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.navigate(Action.OpenGoogleConnection(viewModel.localConfig.general.googleClientId))
  }
}
