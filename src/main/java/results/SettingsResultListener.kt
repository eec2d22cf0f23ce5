package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment

/**
 * Coming back from the settings screen: [type] 1 is the notification centre, which reads its list
 * again (a setting such as the family's may have changed what it shows).
 */
class SettingsResultListener(private val fragment: Fragment, private val type: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (type == 1) (fragment as NotificationCenterFragment).viewModel.refresh(false)
    }
}
