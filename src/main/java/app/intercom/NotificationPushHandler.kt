/*
 * Routes incoming push messages. Intercom pushes go to the Intercom client below Android 12; on
 * Android 12 and later, the handler builds and posts the notification itself, and tapping it opens
 * the splash screen. Any other message is left to the caller through a false result. New push
 * tokens are forwarded to Intercom. After posting its own notification, the handler records in
 * preferences that Intercom should be displayed.
 */
package app.intercom

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.signin.SplashscreenActivity
import io.intercom.android.sdk.push.IntercomPushClient
import app.preferences.PreferencesStore
import androidx.core.content.ContextCompat
import android.app.NotificationChannel

/**
 * Implementation of [PushHandler] interface that serves as a helper for making Intercom push notifications work easier.
 * It helps to handle notification display on Android versions 12+ and provides token handling to Intercom (send token).
 */
class NotificationPushHandler(
    val application: App,
    val applicationStorage: PreferencesStore
) : PushHandler {

    /**
     * One client per handler is shared by token upload, push detection and the default push
     * handling.
     */
    private val intercomPushClient = IntercomPushClient()
    private val notificationManager: NotificationManager =
        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun onNewToken(newToken: String) {
        intercomPushClient.sendTokenToIntercom(application, newToken)
    }

    override fun handleMessage(message: RemoteMessage): Boolean {
        val data = message.data
        if (intercomPushClient.isIntercomPush(data)) {
            // On API level S (Android 12) and above, the notification is built locally; on older
            // versions, the Intercom client shows it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                showIntercomPushNotification(message.data)
            } else {
                intercomPushClient.handlePush(application, message.data)
            }
            return true
        }
        return false
    }

    /*
     * This method does NOT rely on the default push handling by Intercom; it builds and shows the notification itself.
     */
    private fun showIntercomPushNotification(data: Map<String, String>) {
        val name: String = application.getString(R.string.app_name)
        // Creating a channel whose id already exists does not add a second channel, so this can
        // run on every push.
        val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = name
        notificationManager.createNotificationChannel(channel)
        // The text falls back from the "message" key to "body"; if a key is missing, the title or
        // text stays null.
        val message = data["message"] ?: data["body"]
        val subject = data["title"]
        val conversationId = data["push_only_conv_id"]
        val instanceId = data["instance_id"]
        val priority = data["intercom_priority_type"]
        // A non-empty instance id takes precedence over the conversation id. Kotlin's hashCode on
        // a null String gives 0, so with neither id present the request code is 0.
        val notificationId =
            if (TextUtils.isEmpty(instanceId)) conversationId.hashCode() else instanceId.hashCode()
        val intent = Intent(application, SplashscreenActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // The request code keeps pending intents for different ids distinct, and FLAG_ONE_SHOT
        // lets each one be used once.
        val pendingIntent = PendingIntent.getActivity(
            application,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .apply {
                setSmallIcon(R.drawable.kard_logo_white)
                setAutoCancel(true)
                setCategory("msg")
                color = ContextCompat.getColor(application, R.color.purpleish_blue)
                setContentIntent(pendingIntent)
                setContentTitle(subject)
                setContentText(message)
                // The priority string is parsed as an integer and defaults to 0 when the key is
                // absent.
                setPriority(priority?.toInt() ?: 0)
            }
            .build()

        // notify user
        notificationManager.notify(
            conversationId,
            conversationId?.hashCode() ?: 0,
            notification
        )
        // This flag is only set on the locally built path, after the notification has been posted.
        applicationStorage.setShouldDisplayIntercom(true)
    }

    companion object {
        private const val CHANNEL_ID = "INTERCOM_AND_12_CHANNEL_ID"
    }
}
