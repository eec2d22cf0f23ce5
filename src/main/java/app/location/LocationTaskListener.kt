package app.location

import logging.Logger as Logger2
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
            Logger2.warn("Current location is null. Using defaults.")
            task.exception?.let(Logger2::e)
            onError.invoke()
        }
    }
}
