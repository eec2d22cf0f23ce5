package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.signin.SplashscreenActivity

/**
 * Result of an activity started for a result; kind 2 is the splash's immediate in-app update:
 * refusing a required update closes the app.
 */
class ActivityResultHandler(private val target: Any, val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 2 && result.resultCode != Activity.RESULT_OK) {
            (target as SplashscreenActivity).finish()
        }
    }
}
