/*
 * Routes a completed location task to the success callback with its result, or logs the failure
 * and calls the error callback.
 */
package app.location

import android.location.Location
import logging.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationTaskListener(
    private val onSuccess: (Location?) -> Unit,
    private val onError: () -> Unit,
) : OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            // The result can be null on success and is passed on unchanged.
            onSuccess.invoke(task.result)
        } else {
            Logger.warn("Current location is null. Using defaults.")
            task.exception?.let(Logger::e)
            onError.invoke()
        }
    }
}
