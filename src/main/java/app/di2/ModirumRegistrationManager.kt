/*
 * Keeps the device enrolled with an issuer and mirrors the SDK's cached issuers and messages into
 * local collections. registerDeviceIfNeeded enrolls only when the issuer cache is empty, and a
 * successful enrollment then fetches the Firebase token, which DeviceTokenListener2 passes on.
 * fetchMessages refills the local copies from the caches, then asks the server for the selected
 * issuer's messages and merges them by messageId. removeIssuers and removeMessage remove entries
 * from the caches. All SDK work goes through App.modirumService, and each step is skipped when
 * that is null.
 */
package app.di2

import timber.log.Timber
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.obvinor.obvinor_sdk.Callback
import com.obvinor.obvinor_sdk.ObviNorException
import com.obvinor.obvinor_sdk.message.GetMessageOperation
import com.obvinor.obvinor_sdk.message.MDMessage
import com.obvinor.obvinor_sdk.registration.MDIssuer
import com.obvinor.obvinor_sdk.registration.create.EnrollLiteDeviceOperation
import com.obvinor.obvinor_sdk.registration.delete.UnenrollIssuerOperation
import eu.ralnovik.android.common.App
import eu.ralnovik.android.data.repositories.ModirumRepository
import java.util.Locale

class ModirumRegistrationManager(
        private val repository: ModirumRepository,
) {

    /**
     * Copy of the issuer cache, rebuilt on every fetchMessages call.
     */
    val issuers = mutableListOf<MDIssuer>()
    /**
     * Messages awaiting a decision; additions from the caches and the server are checked by
     * messageId, so no messageId appears twice.
     */
    val pendingMessages = hashSetOf<MDMessage>()
    /**
     * Changed only when fetchMessages receives a non-null uid; calls without a uid reuse the last
     * one.
     */
    var issuerUid = ""

    var issuerListener: IssuerDeletionListener? = null

    /**
     * Enrollment needs a registration code from the repository; a null code skips it.
     */
    suspend fun registerDeviceIfNeeded() {
        if (App.modirumService?.issuerCacheRepository?.hasIssuers() == true) {
            return
        }

        repository.getRegistrationCode2()?.let {
            App.modirumService?.execute(
                    EnrollLiteDeviceOperation(com.facebook.FacebookSdk.getApplicationContext(), it, false),
                    DeviceRegisterCallback(this)
            )
        }
    }

    /**
     * Example: with cached messages A and B and a server reply holding B and C, pendingMessages
     * ends as A, B, C, because the server's B has a messageId already present. onSuccessAction
     * runs only after a successful reply, never when no issuer matches or the request fails.
     */
    fun fetchMessages(type: String? = null, uid: String? = null, onSuccessAction: () -> Any? = EmptyUnitFunction) {
        // Clearing first means entries gone from the caches also disappear from the local copies.
        issuers.clear()
        pendingMessages.clear()
        App.modirumService?.issuerCacheRepository?.issuers?.let { issuers.addAll(it) }
        App.modirumService?.messageCacheRepository?.messages?.forEach {
            if (pendingMessages.none { message -> message.messageId == it.messageId }) {
                pendingMessages.add(it)
            }
        }

        uid?.let { issuerUid = it }

        // When no issuer matches issuerUid, nothing is requested and the local copies reflect the
        // caches only.
        issuers.find { it.uid == issuerUid }?.let {
            App.modirumService?.execute(
                    GetMessageOperation(it, Locale.getDefault().displayLanguage, type),
                    MessageFetchCallback(onSuccessAction, this, it)
            )
        }
    }

    /**
     * Clears the message cache and detaches issuerListener from the issuer cache before
     * unenrolling. The issuer cache is emptied right after the unenroll requests are handed to
     * execute, without waiting for their results.
     */
    fun removeIssuers(context: Context) {
        val issuers = App.modirumService?.issuerCacheRepository?.issuers
        App.modirumService?.messageCacheRepository?.messages?.clear()

        issuerListener?.let {
            App.modirumService?.issuerCacheRepository?.unregisterListener(it)
        }

        // Unenroll the selected issuer, or every cached issuer when the selected one is not cached
        val selectedIssuer = issuers?.find { it.uid == issuerUid }
        if (selectedIssuer != null) {
            App.modirumService?.execute(
                    UnenrollIssuerOperation(selectedIssuer, context),
                    DeregisterCallback()
            )
        } else {
            issuers?.forEach {
                App.modirumService?.execute(
                        UnenrollIssuerOperation(it, context),
                        DeregisterCallback()
                )
            }
        }
        App.modirumService?.issuerCacheRepository?.issuers?.clear()
    }

    /**
     * The cache is updated by messageId, but removal from pendingMessages depends on MDMessage
     * equality.
     */
    fun removeMessage(message: MDMessage) {
        App.modirumService?.messageCacheRepository?.deleteMessage(message.messageId)
        pendingMessages.remove(message)
    }

    /**
     * Base for SDK callbacks: server-comm hooks are final no-ops, and unhandled exceptions are
     * passed to Timber.e.
     */
    abstract class ModirumCallback<T> : Callback<T> {
        final override fun serverCommStarting() {}

        final override fun serverCommEnded() {}

        override fun onUnhandledException(e: Exception?) {
            Timber.e(e)
        }
    }

    class MessageFetchCallback(
            private val onSuccessAction: () -> Any?,
            private val manager: ModirumRegistrationManager,
            private val issuer: MDIssuer
    ) : ModirumCallback<Any>() {

        override fun onError(e: ObviNorException?) {
            // Logs the issuer id with the error text, or with a fixed text when the exception or
            // its message is null.
            Timber.e(
                    e,
                    "IssuerId: ${issuer.id}" + "  Message: ${e?.message ?: "Modirum getMessage error"}"
            )
        }

        override fun onSuccess(result: Any?) {
            // A null reply adds nothing but still runs onSuccessAction.
            @Suppress("UNCHECKED_CAST") val messages = result as List<MDMessage>?
            messages?.forEach { newMessage ->
                if (manager.pendingMessages.none { pendingMessage -> pendingMessage.messageId == newMessage.messageId }) {
                    manager.pendingMessages.add(newMessage)
                }
            }
            onSuccessAction()
        }
    }

    class DeviceRegisterCallback(private val manager: ModirumRegistrationManager) :
            ModirumCallback<Any>() {

        override fun onError(e: ObviNorException?) {
            Timber.e("Register device error %s", e?.message)
        }

        override fun onSuccess(result: Any?) {
            val mdIssuer = result as MDIssuer?
            Timber.d("Register device success")

            // The token arrives asynchronously and is handled by DeviceTokenListener2.
            val deviceTokenTask = FirebaseMessaging.getInstance().token
            deviceTokenTask.addOnCompleteListener(DeviceTokenListener2())
        }
    }
}
