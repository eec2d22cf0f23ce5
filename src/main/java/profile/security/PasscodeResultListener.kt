/*
 * Handles the result of the passcode activity. Only on RESULT_OK does it build a settings update
 * screen for the child app passcode flow. It wraps that screen in a legacy bottom sheet and shows
 * it through the host activity's fragment manager, tagged with the settings fragment's tag. Any
 * other result code, such as a cancel, is ignored.
 */
package profile.security

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.profile.parameters.security.ProfileParametersSettingsFragment
import eu.ralnovik.android.settings.SettingsUpdateFragment

class PasscodeResultListener(
  private val fragment: ProfileParametersSettingsFragment,
) : ActivityResultCallback<ActivityResult> {

  override fun onActivityResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      val settingsFragment = SettingsUpdateFragment.Factory.newInstance(Flow(FlowType.CHILD_APP_PASSCODE))
      val legacyBottomSheetFragment = LegacyBottomSheetFragment(settingsFragment)
      legacyBottomSheetFragment.show(
        fragment.requireActivity().supportFragmentManager,
        settingsFragment.fragmentTag
      )
    }
  }
}
