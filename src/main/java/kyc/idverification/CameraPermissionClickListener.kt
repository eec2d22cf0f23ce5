/*
 * Handles taps on the verification button. Each tap is counted on the fragment. While the camera
 * permission is missing, the tap asks for it; once it is granted, the tap hides the web view and
 * starts the fragment's URL loading in a coroutine.
 */
package kyc.idverification

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import kotlinx.coroutines.launch
import listeners.SnackbarActionListener

class CameraPermissionClickListener(private val fragment: KycIdVerificationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The count goes up before the check, so the third tap without a grant is the first to
        // show the explanation snackbar.
        fragment.cameraPermissionRequests++

        if (ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                KycIdVerificationFragment.PERMISSIONS_REQUEST_CAMERA
            )
            // After repeated attempts, explain why the camera is needed
            if (fragment.cameraPermissionRequests >= 3) {
                val snackbar = Snackbar.make(
                    fragment.requireView(),
                    fragment.getString(R.string.kyc_permission_camera_message),
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(R.string.ok_cta, SnackbarActionListener(fragment, 2))
                snackbar.show()
            }
        } else {
            val binding = fragment.binding
            // With no binding the tap does nothing.
            if (binding != null) {
                binding.webView.visibility = View.INVISIBLE
                // loadKycUrl is a suspend function, so it is started in a coroutine on the
                // fragment rather than run inside the click.
                fragment.launch {
                    fragment.loadKycUrl(binding)
                }
            }
        }
    }
}
