package googlepay

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands the wallet ID together with the hardware ID already stored on the manager to the caller.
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
