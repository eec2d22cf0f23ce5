/*
 * A click handler that, when invoked, asks the security settings view model to navigate with
 * OpenSnapConnection.
 */
package profile.security

import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel.Action

class SnapConnectClickFunction(
  private val viewModel: SecuritySettingsViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.navigate(Action.OpenSnapConnection)
  }
}
