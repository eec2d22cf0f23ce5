/*
 * Refreshes the settings view model in the background when a launched activity returns
 * RESULT_CANCELED or RESULT_FIRST_USER; any other result code, including RESULT_OK, is ignored.
 */
package app.settings

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import eu.ralnovik.android.settings.SettingsParentFragment

class SettingsResultListener(
    private val fragment: SettingsParentFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> fragment.viewModel.refreshInBackground(true)
            Activity.RESULT_FIRST_USER -> fragment.viewModel.refreshInBackground(true)
        }
    }
}
