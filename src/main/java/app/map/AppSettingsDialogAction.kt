/*
 * Dialog action that opens this app's system details settings page through the activity's
 * permission launcher, then dismisses the dialog.
 */
package app.map

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import eu.ralnovik.android.atm.AtmMapActivity

class AppSettingsDialogAction(private val activity: AtmMapActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.permissionLauncher.launch(
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package URI scopes the settings screen to this app's own entry.
                data = Uri.fromParts("package", activity.packageName, null)
            }
        )
        dialog.dismiss()
    }
}
