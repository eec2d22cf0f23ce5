/*
 * A chrome client for the verification web view. It supplies a fallback video poster and answers
 * the page's permission requests by granting only video capture.
 */
package kyc.idverification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import eu.ralnovik.android.R

class KycWebChromeClient(private val fragment: KycIdVerificationFragment) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        // When the platform has no default poster, the app logo is decoded instead; a detached
        // fragment passes null resources.
        return if (super.getDefaultVideoPoster() == null) {
            BitmapFactory.decodeResource(fragment.context?.resources, R.drawable.logo_white);
        } else {
            super.getDefaultVideoPoster()
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request == null) return
        // Only the camera resource is kept: a request for video and audio is granted video alone,
        // and a request with neither is denied.
        val granted = request.resources
            .filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
            .toTypedArray()
        if (granted.isNotEmpty()) {
            request.grant(granted)
        } else {
            request.deny()
        }
    }
}
