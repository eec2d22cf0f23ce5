package atmmap

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.atm.AtmMapActivity

/** Coming back from the app's system settings page on the ATM map. */
class ActivityResultHandler(val activity: AtmMapActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // The result content is ignored. Coming back always asks for location permission
        // again.
        activity.localizationManager.requestLocationPermission()
    }
}
