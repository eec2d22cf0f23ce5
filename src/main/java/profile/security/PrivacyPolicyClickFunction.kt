/*
 * A click handler that, when invoked, asks the security settings view model to navigate with
 * OpenPrivacyPolicy.
 */
package profile.security

import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel.Action

class PrivacyPolicyClickFunction(
  private val viewModel: SecuritySettingsViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.navigate(Action.OpenPrivacyPolicy)
  }
}
