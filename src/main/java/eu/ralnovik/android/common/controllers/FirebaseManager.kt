/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. Each incoming message
 * is offered first to Braze, then to the injected PushHandler. Only when neither claims it is the
 * data payload inspected on a background coroutine. There, a JSON "message" entry leads to a
 * ModirumRegistrationManager fetch and a payment validation notification, while marker values lead
 * to a rating prompt, a FlowRepository refresh or tag sending. These coroutines share a scope
 * bound to a SupervisorJob that onDestroy cancels. New tokens go to AppsFlyer, the PushHandler and
 * App.modirumService when it is set.
 */
package eu.ralnovik.android.common.controllers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.appsflyer.AppsFlyerLib
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.obvinor.obvinor_sdk.notification.ActiveOperation
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.data.models.PushNotification
import eu.ralnovik.android.modirum.PaymentValidationActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import app.intercom.PushHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.vault.DeviceTokenCallback
import app.vault.sendTags
import org.koin.android.ext.android.inject
import java.util.Locale
import app.di2.FlowRepository
import app.di2.ModirumRegistrationManager
import app.preferences.DataStore
import app.preferences.PreferencesStore
import timber.log.Timber
import org.koin.core.qualifier.named

class FirebaseManager : FirebaseMessagingService() {
    /**
     * With a SupervisorJob, one failing payload coroutine does not cancel the scope, so later
     * messages can still launch, and Dispatchers.Default keeps this work off the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Koin resolves these lazily on first access, when the service already has a context.
     */
    private val settings: PreferencesStore by inject()
    private val notificationHandler: PushHandler by inject()
    private val repository: FlowRepository by inject()
    private val registrationManager: ModirumRegistrationManager by inject()
    val dataStore: DataStore by inject(named("LorviNia"))

    /**
     * Posts a notification whose tap opens PaymentValidationActivity with the message and user ids
     * as extras.
     */
    fun showPaymentValidationNotification(messageId: String, userId: String, title: String, body: String) {
        val intent = Intent(this, PaymentValidationActivity::class.java)
        intent.putExtra("EXTRA_MESSAGE_ID", messageId)
        intent.putExtra("EXTRA_USER_ID", userId)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK is needed because a service has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With request code 0 and FLAG_UPDATE_CURRENT, a later notification updates the extras of
        // the existing PendingIntent instead of creating a second one. FLAG_IMMUTABLE is required
        // when targeting Android 12 and above.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // On Android 8 and above, the notification appears only if a channel with this id already
        // exists, and this method does not create one.
        val notificationBuilder = NotificationCompat.Builder(this, "MODIRUM_CHANNEL_ID")
        notificationBuilder.setSmallIcon(R.drawable.kard_logo_white)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notificationManager = NotificationManagerCompat.from(this)
        // The fixed id REQUEST_CODE (0) makes each new payment notification replace the previous
        // one instead of stacking.
        notificationManager.notify(REQUEST_CODE, notificationBuilder.build())

    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops any payload coroutines still running when the service is
        // destroyed.
        job.cancel(null)
    }

    /**
     * Handlers are tried in order, and the first to claim the message ends processing. For
     * example, a Braze push never reaches the PushHandler or the payload checks below.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("message received %s", message.data)

        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) {
            return
        }

        if (notificationHandler.handleMessage(message)) {
            return
        }

        // Messages with data are handled here, and messages with only a notification part go to
        // the else branch.
        if (message.data.isNotEmpty()) {

            // launch returns at once, so onMessageReceived finishes before the payload is
            // processed.
            scope.launch {

                // A "message" key takes priority over every marker value checked in the else-if
                // chain below.
                if (message.data.containsKey("message")) {

                    val json = message.data["message"]

                    if (json != null) {
                        // The JSON string is parsed into PushNotification, whose authMessage ids
                        // feed both the fetch and the notification extras.
                        val pushNotification = Gson().fromJson<PushNotification>(json, PushNotification::class.java)

                        registrationManager.fetchMessages(
                            pushNotification.authMessage.messageId,
                            pushNotification.authMessage.uid
                        )

                        val title = getString(R.string.payment_validation_push_notif_title)
                        // From here on, message names this localized text, shadowing the
                        // RemoteMessage parameter inside this block.
                        val message = getString(R.string.payment_validation_push_notif_message)

                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // areNotificationsEnabled exists only from API 24 (N), so older devices
                        // post the notification without checking.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (notificationManager.areNotificationsEnabled()) {
                                showPaymentValidationNotification(
                                    pushNotification.authMessage.messageId,
                                    pushNotification.authMessage.uid,
                                    title,
                                    message
                                )
                            }
                        } else {
                            showPaymentValidationNotification(
                                pushNotification.authMessage.messageId,
                                pushNotification.authMessage.uid,
                                title,
                                message
                            )
                        }
                    }
                } else if (message.data.containsValue("review.request")) {
                    // containsValue matches an entry's value under any key, so a payload is
                    // recognized by the value "review.request" alone.
                    settings.setFlagDisplayRating(true)

                    // The broadcast is sent only once App.sdkInitialized is set, while the flag
                    // saved above records the request either way.
                    if (App.sdkInitialized) {
                        val intent = Intent()
                        intent.action = "eu.ralnovik.android.ACTION_DISPLAY_RATING"
                        sendBroadcast(intent)
                    }

                } else if (message.data.containsValue("money_request.refresh")) {
                    // Each refresh marker maps to one RefreshType, and only the first match in the
                    // chain is acted on. For example, a payload holding both "kyc.refresh" and
                    // "transactions.refresh" triggers only the KYC refresh.
                    repository.refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.MONEY_REQUEST))

                } else if (message.data.containsValue("topup_request.refresh")) {
                    repository.refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.TOPUP_REQUEST))

                } else if (message.data.containsValue("subscription.refresh")) {
                    repository.refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.PUSH_NOTIF_SUBSCRIPTION_REFRESH))

                } else if (message.data.containsValue("kyc.refresh")) {
                    repository.refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.PUSH_NOTIF_KYC_DONE))

                } else if (message.data.containsValue("transactions.refresh")) {
                    repository.refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.PUSH_NOTIF_TRANSACTION))

                } else if (message.data.containsValue("bank_account.refresh")) {
                    repository.refresh(FlowRepository.RefreshRequest(FlowRepository.RefreshType.PUSH_NOTIF_BANK_ACCOUNT_REFRESH))

                } else if (message.data.containsValue("lorviNiaModal.display") || message.data.containsValue("birthdayLorviNiaModal.display") ||
                    message.data.containsValue("lorviNiaModal.display") || message.data.containsValue("lorviNiaModal.display") ||
                    message.data.containsValue("lorviNiaBanner.display") ||
                    message.data.containsValue("birthdayLorviNiaBanner.display") || message.data.containsValue("savingModal.display") ||
                    message.data.containsValue("savingBanner.display")
                ) {
                    // A missing action or child_id becomes an empty string, and an empty action
                    // skips tag sending entirely.
                    val action = message.data["action"] ?: ""
                    val childId = message.data["child_id"] ?: ""

                    if (action.isNotEmpty()) {
                        // runBlocking holds this Default-dispatcher thread until sendTags
                        // completes.
                        runBlocking { sendTags(action, this@FirebaseManager, childId) }
                    }
                }


            }
            if (message.data.containsKey("af-uinstall-tracking")) {
            }

        } else {
            // Timber.d returns Unit, so run yields a non-null value whenever a notification part
            // exists, and super.onMessageReceived runs only when notification is null.
            message.notification?.run {

                Timber.d("Message Notification Body: %s", this.body)
            } ?: super.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The refreshed token is passed to AppsFlyer for uninstall tracking.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)

        notificationHandler.onNewToken(token)
        // The safe call skips the request when App.modirumService is null. Otherwise the token is
        // sent together with the device's language code, and DeviceTokenCallback receives the same
        // token.
        App.modirumService?.execute(
            ActiveOperation(Locale.getDefault().language, token),
            DeviceTokenCallback(token)
        )
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
