/*
 * Sends the Firebase messaging token to the SDK once the token task finishes. A successful,
 * non-null token goes out in an ActiveOperation with the device's language code, and the nested
 * callback only logs the outcome.
 */
package app.di2

import timber.log.Timber
import eu.ralnovik.android.common.App
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.obvinor.obvinor_sdk.ObviNorException
import com.obvinor.obvinor_sdk.notification.ActiveOperation
import java.util.Locale

class DeviceTokenListener2 : OnCompleteListener<String?> {

    override fun onComplete(task: Task<String?>) {
        // A failed task is dropped silently, so no operation is sent and nothing retries here.
        if (!task.isSuccessful) return

        val token = task.result
        token?.let {
            App.modirumService?.execute(
                    ActiveOperation(Locale.getDefault().language, it),
                    DeviceTokenCallback(it)
            )
        }
    }

    class DeviceTokenCallback(
            private val token: String
    ) : ModirumRegistrationManager.ModirumCallback<Any>() {

        override fun onSuccess(result: Any?) {
            Timber.d("Device token success app $token")
        }

        override fun onError(e: ObviNorException?) {
            Timber.e(e, "Device token error")
        }

        override fun onUnhandledException(e: Exception?) {
            Timber.e(e, "Device token error")
        }
    }
}
