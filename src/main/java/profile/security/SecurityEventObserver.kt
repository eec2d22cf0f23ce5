/*
 * Turns security settings UI events into actions on the hosting fragment. Back pops the navigation
 * stack, and passcode setup starts the fragment's passcode launcher. Terms and privacy open URLs
 * taken from string resources. External logins are handed to the fragment's login handler, and the
 * disable action shows a bottom sheet.
 */
package profile.security

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.extensions.openPdf
import almefen.AlmeFenFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.profile.parameters.security.ProfileParametersSettingsFragment
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel
import eu.ralnovik.android.profile.parameters.security.SecuritySettingsViewModel.Action
import androidx.navigation.fragment.NavHostFragment

class SecurityEventObserver(
  private val fragment: ProfileParametersSettingsFragment,
) : Observer<StateViewModel.UiEvent> {

  override fun onChanged(event: StateViewModel.UiEvent) {
    // Events that are not security settings actions are ignored; the smart cast lets the branches
    // below match Action values.
    if (event !is SecuritySettingsViewModel.Action) return
    when (event) {
      Action.BackPressed -> NavHostFragment.findNavController(fragment).popBackStack()
      Action.OpenPasscodeSetup -> {
        fragment.passcodeLauncher.launch(
          PasscodeActivity.IntentBuilder.createIntent(fragment.requireContext(), false),
        )
      }
      // The terms URL opens through the openPdf extension, while the privacy policy opens in
      // WebViewActivity.
      Action.OpenCgu -> fragment.requireContext().openPdf(fragment.getString(R.string.settings_termsUrl))
      Action.OpenPrivacyPolicy -> fragment.startActivity(
        WebViewActivity.IntentFactory.create(
          fragment.requireContext(),
          fragment.getString(R.string.url_privacy_policy)
        )
      )
      is Action.OpenGoogleConnection -> fragment.externalLoginHandler?.setGoogleConfig(event.googleCliendId)
      Action.OpenSnapConnection -> fragment.externalLoginHandler?.setSnapConfig()
      // The sheet gets a null child id argument and is shown on the fragment's child fragment
      // manager, so it follows the settings fragment's lifecycle.
      Action.OpenModirumDisable -> {
        val modirumDisableFragment = AlmeFenFragment().apply {
          arguments = bundleOf(
            "ARGS_CHILD_ID" to null
          )
        }
        modirumDisableFragment.show(fragment.childFragmentManager, "AlmeFenBottomSheetFragment")
      }
    }
  }
}
