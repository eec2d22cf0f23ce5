/*
 * Customises each push notification before it is shown by choosing what a tap opens from the push
 * extras. Three cases are tried in order and the first match wins: a referral action for a user
 * who can manage family, a push carrying a transaction JSON payload, and any other push that has
 * an openURL. A matching case builds an activity intent, adds Batch's tracking data to it, wraps
 * it in a PendingIntent and sets it as the builder's content intent. The transaction case also
 * starts a background refresh on the class's own coroutine scope. Any exception is logged and the
 * builder is returned as it stands.
 */
package app.push

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import logging.Logger
import app.extensions2.canManageFamily
import app.di2.FlowRepository
import com.batch.android.Batch
import com.batch.android.BatchNotificationInterceptor
import com.squareup.moshi.Moshi
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.signin.SplashscreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.random.Random

internal class PushNotificationInterceptor(
    private val meRepository: MeRepository2,
    private val refreshManager: FlowRepository,
) : BatchNotificationInterceptor() {

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later transaction
     * pushes can still launch refreshes.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Every path returns the same defaultBuilder instance it was given, at most with a new content
     * intent and category.
     */
    override fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int,
    ): NotificationCompat.Builder {
        return try {
            // The untyped get is compared with a String, so only the exact String value
            // "referral.show" matches.
            val action = pushIntentExtras["action"]
            val isActionReferralShow = action == "referral.show"
            val openUrl = pushIntentExtras.getString("openURL")

            val meRepo = meRepository

            when {
                // The elvis binds tighter than &&, so a missing user counts as false and a
                // referral push falls through to the later checks.
                isActionReferralShow && meRepo.me?.canManageFamily() ?: false -> {
                    val startActivityIntent = MainParentActivity.IntentFactory.createIntent(context, MainParentActivity.Tab.REFERRAL)

                    Batch.Push.appendBatchData(pushIntentExtras, startActivityIntent)
                    // A random request code keeps PendingIntents from different notifications
                    // apart, so FLAG_UPDATE_CURRENT does not overwrite another notification's
                    // extras; FLAG_IMMUTABLE is required on recent Android targets.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        Random.nextInt(),
                        startActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    defaultBuilder.setContentIntent(pendingIntent)
                    defaultBuilder
                }
                pushIntentExtras.containsKey("transaction") -> {
                    // The reflective adapter is built again for every transaction push.
                    val moshi = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory()).build().adapter<Transaction>(Transaction::class.java)
                    val txJsonData = pushIntentExtras.getString("transaction")
                    // Malformed JSON throws here, before the category is set, and the catch
                    // returns the untouched builder; a non-String extra gives a null transaction
                    // instead.
                    val transaction = txJsonData?.let { moshi.fromJson(it) }

                    defaultBuilder.setCategory("CATEGORY_TRANSACTION_MSG")

                    // The refresh runs later on the Default dispatcher, so the notification does
                    // not wait for it, and exceptions thrown there are not caught by the
                    // surrounding try.
                    scope.launch {
                        refreshManager.refresh(
                            refreshRequest = FlowRepository.RefreshRequest(
                                type = FlowRepository.RefreshType.PUSH_NOTIF_TRANSACTION,
                                data = Bundle().apply {
                                    // A missing transaction or id is sent as an empty string.
                                    putString("id", transaction?.id ?: "")
                                },
                            ),
                        )
                    }

                    val transactionUri = Uri.parse("https://open.company.example/transactions/${transaction?.id}")
                    // Users who can manage family open the parent screen; everyone else, including
                    // a user that is not loaded, opens MainActivity.
                    val startActivityIntent = when {
                        meRepo.me?.canManageFamily() == true -> MainParentActivity.IntentFactory.createIntent(context, transactionUri)
                        else -> MainActivity.IntentFactory.createIntent(context, transactionUri)
                    }
                    Batch.Push.appendBatchData(pushIntentExtras, startActivityIntent)
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        Random.nextInt(),
                        startActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    defaultBuilder.setContentIntent(pendingIntent)
                    defaultBuilder
                }
                else -> {
                    // Without an openURL, Batch's own content intent from the default builder is
                    // kept.
                    if (openUrl != null) {
                        val uri = Uri.parse(openUrl)
                        val startActivityIntent = SplashscreenActivity.createIntent(context, uri)
                        Batch.Push.appendBatchData(pushIntentExtras, startActivityIntent)
                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            Random.nextInt(),
                            startActivityIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )
                        defaultBuilder.setContentIntent(pendingIntent)
                    }
                    defaultBuilder
                }
            }
        } catch (e: Exception) {
            // Return value in case of exception and do not propagate
            Logger.e(e)
            return defaultBuilder
        }
    }
}
