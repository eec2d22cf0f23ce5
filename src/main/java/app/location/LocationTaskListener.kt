package app.location

import app.logging.Logger2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationTaskListener(
    private val onSuccess: (Any?) -> Unit,
    private val onError: () -> Unit,
) : OnCompleteListener<Any> {

    /**
     * A failed task never reaches onSuccess; its exception is logged and onError runs with no
     * argument.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            onSuccess.invoke(task.result)
        } else {
            Logger2.w("Current location is null. Using defaults.")
            Logger2.e(task.exception)
            onError.invoke()
        }
    }
}
