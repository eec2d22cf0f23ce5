/*
 * Logs the outcome of a device token call: success with the token, and errors and unhandled
 * exceptions at error level; the server communication hooks do nothing.
 */
package app.vault

import com.obvinor.obvinor_sdk.Callback
import com.obvinor.obvinor_sdk.ObviNorException
import timber.log.Timber

class DeviceTokenCallback(private val token: String) : Callback<Any> {

    override fun onSuccess(result: Any?) {
        Timber.i("Device token success $token")
    }

    override fun onError(error: ObviNorException?) {
        Timber.e(error, "Device token error")
    }

    override fun onUnhandledException(exception: Exception?) {
        Timber.e(exception, "Device token error")
    }

    override fun serverCommStarting() {

    }

    override fun serverCommEnded() {

    }

}
