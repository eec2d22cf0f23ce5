// Stand-in for the Batch push and in-app messaging SDK (no registry serves it): a plain replacement
// with only the members the app calls. No push service or messaging server stands behind it, so no
// token is ever issued and messages only exist when the app hands them in; the calls keep their
// local effects (the user identifier, do-not-disturb, the pending message, the intent extras, the notification interceptor).
package com.batch.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat

object Batch {
    /** Takes the app's API key; nothing stands behind this stand-in to use it. */
    fun setConfig(config: Config) = Unit

    object Push {
        /** Copies the Batch payload of a received push (its "com.batch" extra) onto the intent it opens. */
        fun appendBatchData(pushIntentExtras: Bundle, intent: Intent) {
            pushIntentExtras.getBundle(PAYLOAD_KEY)?.let { intent.putExtra(PAYLOAD_KEY, it) }
        }

        /** The push token of this install; null, as nothing registers with a push service. */
        fun getLastKnownPushToken(): String? = null

        /** The app's changes to the notifications Batch displays; kept for the display of a received push. */
        fun setNotificationInterceptor(interceptor: BatchNotificationInterceptor?) {
            notificationInterceptor = interceptor
        }

        internal var notificationInterceptor: BatchNotificationInterceptor? = null

        private const val PAYLOAD_KEY = "com.batch"
    }

    object User {
        @Volatile
        var identifier: String? = null
            private set

        fun editor(): BatchUserDataEditor = BatchUserDataEditor()

        internal fun commit(editor: BatchUserDataEditor) {
            identifier = editor.identifier
        }
    }

    object Messaging {
        private var doNotDisturb = false
        private var pending: BatchMessage? = null

        fun setDoNotDisturbEnabled(enabled: Boolean) {
            doNotDisturb = enabled
        }

        /** Returns the message held back while do-not-disturb was on, and forgets it. */
        fun popPendingMessage(): BatchMessage? = pending.also { pending = null }

        /** Shows the message unless do-not-disturb holds it back for a later popPendingMessage. */
        fun show(context: Context, message: BatchMessage) {
            if (doNotDisturb) pending = message else message.shownIn = context.packageName
        }
    }
}

/** The configuration handed to Batch.setConfig: the app's Batch API key. */
class Config(val apikey: String)

class BatchUserDataEditor internal constructor() {
    internal var identifier: String? = Batch.User.identifier

    fun setIdentifier(identifier: String?): BatchUserDataEditor = apply { this.identifier = identifier }

    fun save() = Batch.User.commit(this)
}

/** An in-app message; shownIn names the package that displayed it. */
class BatchMessage {
    var shownIn: String? = null
}

/** Lets the app change the notification that a push would display. */
abstract class BatchNotificationInterceptor {
    open fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int,
    ): NotificationCompat.Builder = defaultBuilder
}
