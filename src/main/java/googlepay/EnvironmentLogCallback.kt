/*
 * Logs the Google Pay environment string at debug level when the request succeeds; a failed task
 * logs nothing.
 */
package googlepay

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class EnvironmentLogCallback : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            Timber.d("getEnvironment GPay: %s", task.result)
        }
    }
}
