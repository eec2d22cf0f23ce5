package listeners

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger

/** The SMS retriever could not start: the code is then typed by hand. */
class SmsStartFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Logger.error(exception)
    }
}
