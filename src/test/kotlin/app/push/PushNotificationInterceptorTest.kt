/*
 * Marks the cached user as a parent through the Koin-provided MeRepository2, then asks the graph's
 * PushNotificationInterceptor for a builder. The push extras carry a transaction as a JSON string.
 * The intent saved in the notification's content PendingIntent must target the parent home, and
 * its data URI must end with the transaction id.
 */
package app.push

import android.os.Bundle
import androidx.core.app.NotificationCompat
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.MainParentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A parent taps a transaction push: it opens the parent home on that transaction. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationInterceptorTest {

    @Test
    fun aParentsTransactionPushOpensTheTransaction() {
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<MeRepository2>().localDataSource.meCache.state.value = Me(id = "parent1", type = Me.UserCategory.PARENT)
        val interceptor = GlobalContext.get().get<PushNotificationInterceptor>()
        // The transaction travels as a JSON string; its id t1 must come back as the last path
        // segment of the intent's data.
        val extras = Bundle().apply { putString("transaction", """{"id":"t1"}""") }

        val builder = interceptor.getPushNotificationCompatBuilder(app, NotificationCompat.Builder(app, "push"), extras, 1)

        // The Robolectric shadow exposes the intent wrapped by the PendingIntent without sending
        // it.
        val opened = shadowOf(builder.build().contentIntent).savedIntent
        assertEquals(MainParentActivity::class.java.name, opened.component!!.className)
        assertEquals("t1", opened.data!!.lastPathSegment)
    }
}
