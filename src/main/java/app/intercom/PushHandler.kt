package app.intercom

import com.google.firebase.messaging.RemoteMessage

/**
 * Implementors of this interface are responsible for handling push notifications.
 */
interface PushHandler {

    /**
     * This method has to be executed on new token creation.
     *
     * @param newToken a token that was created
     */
    fun onNewToken(newToken: String)

    /**
     * This method is needed to display push notification for a message or pass data for a received notification.
     *
     * @param message push notification
     *
     * @return true - if message is Intercom push.
     * false - if message is non-Intercom push.
     */
    fun handleMessage(message: RemoteMessage): Boolean
}
