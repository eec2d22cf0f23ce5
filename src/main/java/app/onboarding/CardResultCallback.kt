/*
 * Asks the fragment's view model to emit the card setup step again when a launched activity ends
 * with RESULT_OK; any other result is ignored.
 */
package app.onboarding

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CardResultCallback(
    private val fragment: CardDiscoveryFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.viewModel.emitCardSetupStep()
        }
    }
}
