/*
 * Serves as an activity-result callback that discards every result it receives.
 */
package app.developermode

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The result is not used.
    }
}
