/*
 * Robolectric tests of AvatarSourceController, hosted in a bare Fragment inside an
 * AppCompatActivity. The first test posts a source choice straight in as a fragment result and
 * follows the permission request through to the chooser intent. The second test shows the source
 * sheet twice, before and after the Snapchat package is registered with the shadow package
 * manager, and compares which source buttons are visible.
 */
package app.avatar

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.settings.AvatarSourceSelectionFragment
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The source sheet offers the camera and the gallery, and Snapchat only when its app is installed.
 * Choosing the gallery as the avatar's source without the photo permission asks for it first;
 * once it is granted the image chooser opens.
 */
@RunWith(RobolectricTestRunner::class)
class AvatarSourceTest {
    /**
     * The controller is built in onCreate, so it already exists once commitNow returns and before
     * the test posts any result to the host.
     */
    class Host : Fragment() {
        lateinit var controller: AvatarSourceController

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            controller = AvatarSourceController(this)
        }
    }

    @Test
    fun theGalleryAsksForItsPermissionThenOpens() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()

        // Posts the sheet's result directly on the host's child fragment manager, as if the user
        // had chosen. The assertion on galleryPicker's permission shows that code 1 selects the
        // gallery.
        host.childFragmentManager.setFragmentResult("avatar_source_request_key", bundleOf("result_code_key" to 1))
        // Idling lets the result listener run and make the permission request.
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission was requested, the one the gallery picker names.
        assertEquals(listOf(host.controller.galleryPicker.permission), request.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Grants the permission by answering the activity with the same request code it asked
        // with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        // Once the permission is granted, the next started activity is a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun theSheetOffersSnapchatOnlyWhenItsAppIsInstalled() {
        // Builds a new activity and host on every call, so the second call sees the package
        // installed in between. The filter keeps the order of the id list, so the comparison
        // checks order as well as membership.
        fun shownSources(): List<Int> {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val host = Host()
            activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
            host.controller.showSourceDialog()
            shadowOf(Looper.getMainLooper()).idle()
            // single() fails if the host holds any fragment besides the sheet.
            val sheet = host.childFragmentManager.fragments.single()
            val view = sheet.childFragmentManager.fragments.filterIsInstance<AvatarSourceSelectionFragment>().single().requireView()
            return listOf(R.id.cameraSourceButton, R.id.gallerySourceButton, R.id.snapSourceButton, R.id.pdfButton, R.id.removePictureButton)
                .filter { view.findViewById<View>(it)!!.visibility == View.VISIBLE }
        }

        assertEquals(listOf(R.id.cameraSourceButton, R.id.gallerySourceButton), shownSources())
        // The package is registered by name only; no other package data is set.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.snapchat.android" })
        assertEquals(listOf(R.id.cameraSourceButton, R.id.gallerySourceButton, R.id.snapSourceButton), shownSources())
    }
}
