/*
 * Forwards each install state update to the owner's downloaded-update dialog, passing only the
 * status code.
 */
package appupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class InstallStateListener(
    private val owner: InAppUpdateManager,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        owner.showDownloadedUpdateDialog(state.installStatus())
    }
}
