package app.vault

import com.obvinor.obvinor_sdk.Callback
import com.obvinor.obvinor_sdk.ObviNorException
import t10.a_2

internal class DeviceTokenCallback(private val token: String) : Callback<Any> {

    override fun onSuccess(result: Any?) {
        // The token is written to the log on success.
        a_2.a.h("Device token success $token")
    }

    override fun onError(error: ObviNorException?) {
        a_2.a.f(error, "Device token error")
    }

    override fun onUnhandledException(exception: Exception?) {
        a_2.a.f(exception, "Device token error")
    }

    /**
     * No action is needed when server communication starts or ends.
     */
    override fun serverCommStarting() {

    }

    override fun serverCommEnded() {

    }

}
