package googlepay

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands its result, the hardware ID, with the wallet ID already kept on the manager to the caller,
 * as (deviceId, walletId).
 */
class WalletIdCallback(private val manager: GooglePayManager, private val callback: (String, String) -> Unit) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val walletId = task.result as String
            // Not called on failure, so the caller may never hear back.
            callback(walletId, manager.stableHardwareId)
        }
    }
}
