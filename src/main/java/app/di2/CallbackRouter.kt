package app.di2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.vaults.selection.SelectionDialog

/**
 * The vault selection's result callback for the vault creation screen: a vault created there
 * (RESULT_OK) makes the list reload; a cancelled creation leaves it as it is.
 */
class CallbackRouter(private val listener: SelectionDialog.VaultItemListener) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            listener.reload()
        }
    }
}
