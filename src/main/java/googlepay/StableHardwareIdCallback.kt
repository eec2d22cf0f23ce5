package googlepay

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference

/**
 * First step of the wallet lookup, the answer to the active wallet ID request: keeps the wallet ID
 * in the manager's stableHardwareId, then chains the hardware ID request.
 */
class StableHardwareIdCallback(
    private val manager: GooglePayManager,
    private val callback: (String, String) -> Unit,
    private val weakReference: WeakReference<Activity>
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            manager.stableHardwareId = task.result as String
            // Chained here so WalletIdCallback can read the stableHardwareId just set on the
            // manager.
            manager.client.stableHardwareId.addOnCompleteListener(WalletIdCallback(manager, callback))
        } else {
            // Failures other than 15002 are dropped; the callback is never invoked.
            val exception = task.exception as ApiException
            // 15002: no active wallet, so create one
            if (exception.statusCode == 15002) {
                // Wallet creation is skipped if the activity has already been collected.
                weakReference.get()?.let {
                    manager.client.createWallet(it, 1000)
                }
            }
        }
    }
}
