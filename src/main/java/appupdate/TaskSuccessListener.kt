/*
 * Adapts a lambda to a task success listener, handing each result to the callback unchanged.
 */
package appupdate

import com.google.android.gms.tasks.OnSuccessListener
import hw.VaultAddMoneyFragment

class TaskSuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?>,
    VaultAddMoneyFragment.Listener {
    override fun onSuccess(info: Any?) {
        callback(info)
    }
}
