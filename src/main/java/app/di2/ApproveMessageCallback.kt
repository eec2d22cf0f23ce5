/*
 * Handles the SDK result of approving one message: on success the message is removed from the
 * message cache and the manager's pending set before the caller's action runs, while an error is
 * logged and then reported.
 */
package app.di2

import timber.log.Timber
import com.obvinor.obvinor_sdk.ObviNorException
import com.obvinor.obvinor_sdk.message.MDMessage

class ApproveMessageCallback(
        private val manager: ModirumRegistrationManager,
        private val message: MDMessage,
        private val onSuccessAction: () -> Any?,
        private val onErrorAction: () -> Any?,
) : ModirumRegistrationManager.ModirumCallback<Any>() {

    override fun onSuccess(result: Any?) {
        manager.removeMessage(message)
        onSuccessAction()
    }

    override fun onError(e: ObviNorException?) {
        Timber.e("Approved message error: %s", e?.message)
        onErrorAction()
    }
}
