package listeners

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import kyc.idverification.KycIdVerificationFragment

/**
 * Action of a snackbar; [type] selects the target. Type 2: the camera was refused several times on
 * the identity check, so OK opens the app's settings, where the permission can be granted.
 */
class SnackbarActionListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            else -> with(target as KycIdVerificationFragment) {
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)),
                )
            }
        }
    }
}
