/*
 * Starts the picker that matches the chooser's integer result code. Code 0 means camera, 1 means
 * gallery and 2 means Snapchat; any other value is ignored, including the -1 default when the
 * bundle lacks the key. Camera and gallery first check their runtime permission and only request
 * it when it is missing, without launching. Snapchat makes sure the shared SnapKit instance
 * exists. It then either starts a token grant or goes straight to the picker's login-success path.
 */
package app.avatar

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType
import com.snapchat.kit.sdk.SnapKit
import com.snapchat.kit.sdk.SnapLogin

class AvatarSourceResultListener(val controller: AvatarSourceController) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if ("avatar_source_request_key" == requestKey) {
            val intResult = result.getInt("result_code_key", -1)
            when (intResult) {
                // camera
                0 -> {
                    var callAction = false
                    if (ContextCompat.checkSelfPermission(controller.cameraPicker.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // When permission is missing, this call only requests it and does not open
                        // the camera; anything that follows a grant happens in the permission
                        // launcher's callback.
                        controller.cameraPicker.permissionLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        callAction = true
                    }
                    if (callAction) {
                        controller.cameraPicker.launchCamera()
                    }
                }

                // library
                1 -> {
                    var callAction = false
                    if (ContextCompat.checkSelfPermission(controller.galleryPicker.fragment.requireContext(), controller.galleryPicker.permission) != PackageManager.PERMISSION_GRANTED) {
                        controller.galleryPicker.permissionLauncher.launch(controller.galleryPicker.permission)
                    } else {
                        callAction = true
                    }
                    if (callAction) {
                        controller.galleryPicker.launchGallery()
                    }
                }

                // snapchat
                2 -> {
                    val context = controller.snapPicker.context
                    // Creates the process-wide SnapKit instance lazily under a lock on the SnapKit
                    // class. SnapAvatarPicker does the same in its init, so both paths end up with
                    // one shared instance.
                    val component = synchronized(SnapKit::class.java) {
                        if (SnapKit.instance == null) {
                            SnapKit.instance = SnapKit(context.applicationContext, SnapKitInitType.INIT_TYPE_FEATURE)
                        }
                        SnapKit.instance
                    }
                    if (!component.component.authTokenManager().isUserLoggedIn) {
                        // No user is logged in yet, so a login is started here and no avatar is
                        // fetched in this call.
                        SnapLogin.getAuthTokenManager(controller.snapPicker.context).startTokenGrant()
                    } else {
                        controller.snapPicker.onLoginSucceeded()
                    }
                }
                else -> {
                }
            }
        }
    }
}
