/*
 * Builds the camera, gallery and Snapchat pickers for one fragment and merges their result flows
 * into a single stream. It opens a bottom-sheet source chooser whose answer comes back through a
 * fragment result listener, which is registered on the child fragment manager as soon as the
 * controller is built.
 */
package app.avatar

import androidx.fragment.app.Fragment
import app.dialogs.LegacyBottomSheetFragment
import app.settings.AvatarSourceSelectionFragment
import kotlinx.coroutines.flow.merge

class AvatarSourceController(val fragment: Fragment) {
    val cameraPicker = CameraPicker(fragment)

    val galleryPicker = GalleryPicker(fragment)

    val snapPicker = SnapAvatarPicker(fragment)

    /**
     * One stream of results from every source; the source field tells them apart.
     */
    val sources  = merge(cameraPicker.resultChannel, galleryPicker.resultChannel, snapPicker.resultChannel)

    init {
        // AvatarSourceResultListener checks for this same request key, so the two strings must
        // stay equal or every selection is ignored.
        fragment.childFragmentManager.setFragmentResultListener("avatar_source_request_key", fragment, AvatarSourceResultListener(this))
    }

    fun showSourceDialog() {
        val avatarSourceFragment = AvatarSourceSelectionFragment.create(false, true, false)
        LegacyBottomSheetFragment(avatarSourceFragment, fullHeight = false).show(fragment.childFragmentManager, avatarSourceFragment.tag)
    }
}
